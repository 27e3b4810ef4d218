package com.renrevex.image_library.main.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

/**
 * 显示 gif 的 ImageView 目标: gif 循环播放 (静态图照常显示)
 */
public class GifDrawableImageViewTarget extends DrawableImageViewTarget {

    public GifDrawableImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(@Nullable Drawable resource) {
        if (resource instanceof GifDrawable) {
            ((GifDrawable) resource).setLoopCount(GifDrawable.LOOP_FOREVER);
        }
        super.setResource(resource);
    }
}
