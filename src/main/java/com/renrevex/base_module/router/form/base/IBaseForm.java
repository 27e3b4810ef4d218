/*
 * Route constants: each nested VIEW joins the shared URL prefix with a path; PICS_LIMIT is a
 * parameter key.
 */
package com.renrevex.base_module.router.form.base;

public interface IBaseForm {

    String URL = "baobaowang://base_module/";

    interface IScan{
        String VIEW=URL+"scan";
    }
    interface IClipActivity{
        String VIEW=URL+"cliping";
    }

    interface IImagePicker{
        String VIEW=URL+"picker";
        String PICS_LIMIT ="picsLimit";
    }

}
