/*
 * Holds an uploaded file's generated name with its source file's list position.
 */
package com.renrevex.base_module.utils.oss;

public class UploadOSSImgNameBean {

    public UploadOSSImgNameBean(int index, String imgName) {
        this.index = index;
        this.imgName = imgName;
    }

    public int index;
    public String imgName;

}
