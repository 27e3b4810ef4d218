/*
 * Holds one image source string, with a plain getter and setter; it starts as null.
 */
package com.renrevex.base_module.bean;

public class ItemImageListBean {
    private String imageSrc;

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }
}
