/*
 * Defines one route, formed by joining URL with a path, and the three string keys that accompany
 * it.
 */
package com.renrevex.base_module.router.form.easemob;

public interface IEasemobForm {
    String URL = "baobaowang://easemob_module/";

    interface ICameraExcessiveInterface{
        String CAMERA_EXCESSIVE = URL + "cameraexcessive";
        String imageUrlKey = "imageUrl";
        String imageUrlPathKey = "imageUrlPath";
        String imageUrlNameKey = "imageUrlName";
    }
}
