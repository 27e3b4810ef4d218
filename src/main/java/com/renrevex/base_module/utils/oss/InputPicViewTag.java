/*
 * Tag object for an upload row: imageName and a success flag for that row's picture.
 */
package com.renrevex.base_module.utils.oss;

/**
 * 上传图片行的View tag：上传成功后记下图片名
 */
public class InputPicViewTag {
    public String imageName;
    public boolean isSucced;
}
