package com.renrevex.image_library.main;

import android.graphics.Bitmap;

/**
 * 图片加载成功或失败后的回调
 */
public interface SimpleImageLoadingListener {

    /**
     * 在图片加载失败后触发
     * @param imageUri 图片地址
     *
     */
    void onLoadingFailed(String imageUri);

    /**
     * 在图片加载成功后触发
     * @param imageUri     图片地址
     * @param loadedImage  bitmap位图
     */
    void onLoadingComplete(String imageUri, Bitmap loadedImage);
}
