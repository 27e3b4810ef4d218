package com.renrevex.image_library.main;

import android.graphics.drawable.Drawable;

/**
 * gif (及任意 Drawable) 图片加载成功或失败后的回调
 */
public interface GifImageLoadingListener {

    void onLoadingFailed(String imageUri);

    void onLoadingComplete(String imageUri, Drawable drawable);
}
