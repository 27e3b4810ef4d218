package com.renrevex.base_module.utils.oss;

/**
 * Values for Message.what that UploadOSSFileManager sends to the caller's Handler.
 */
public interface UpLoadViewConfig {
    int ALL_S = 0;//所有  图片上传成功
    int SIGLE_S = 1;//单个 图片上传成功
    int FAILE = 2;//单个 图片上传此时失败
}
