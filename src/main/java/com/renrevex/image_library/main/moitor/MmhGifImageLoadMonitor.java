package com.renrevex.image_library.main.moitor;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renrevex.image_library.main.GifImageLoadingListener;

/**
 * 把加载结果 (gif 会自动播放) 显示到 ImageView, 并通知 GifImageLoadingListener
 */
public class MmhGifImageLoadMonitor extends DrawableImageViewTarget {
    private final String url;
    private final GifImageLoadingListener listener;

    public MmhGifImageLoadMonitor(ImageView view, String url, GifImageLoadingListener listener) {
        super(view);
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        super.onResourceReady(resource, transition);
        if (listener != null) {
            listener.onLoadingComplete(url, resource);
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        if (listener != null) {
            listener.onLoadingFailed(url);
        }
    }
}
