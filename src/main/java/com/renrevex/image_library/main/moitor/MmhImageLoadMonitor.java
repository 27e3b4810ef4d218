package com.renrevex.image_library.main.moitor;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renrevex.image_library.main.SimpleImageLoadingListener;

/**
 * 监听一次加载, 把结果以 Bitmap 交给 SimpleImageLoadingListener. 请求可能解码为 Bitmap 或
 * BitmapDrawable, 所以资源类型不固定.
 */
public class MmhImageLoadMonitor<T> extends CustomTarget<T> {
    private final String url;
    private final SimpleImageLoadingListener listener;

    public MmhImageLoadMonitor(String url, SimpleImageLoadingListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
        if (listener == null) {
            return;
        }
        Bitmap bitmap = resource instanceof BitmapDrawable ? ((BitmapDrawable) resource).getBitmap()
                : resource instanceof Bitmap ? (Bitmap) resource : null;
        listener.onLoadingComplete(url, bitmap);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        if (listener != null) {
            listener.onLoadingFailed(url);
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
