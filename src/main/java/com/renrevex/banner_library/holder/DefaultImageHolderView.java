/*
 * A ready-made Holder that shows each banner item as a full-bleed, center-cropped ImageView.
 * Loading the picture is left to the ImageShowListener and taps to the ClickListener; both are
 * optional. The loader is read when updateUI runs, so a page built before it was set stays empty
 * until it is rebuilt.
 */
package com.renrevex.banner_library.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * 默认的图片页: 每页一个铺满的 ImageView, 图片由 ImageShowListener 加载, 点击交给 ClickListener
 */
public class DefaultImageHolderView<T> implements Holder<T> {
    private ImageShowListener<T> imageShowListener;
    private ClickListener<T> clickListener;

    public void setImageShowListener(ImageShowListener<T> imageShowListener) {
        this.imageShowListener = imageShowListener;
    }

    public void setClickListener(ClickListener<T> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View createView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void updateUI(View view, final int position, final T data) {
        if (imageShowListener != null) {
            imageShowListener.showImage((ImageView) view, data);
        }
        // The click listener captures this page's position and data, while clickListener itself is
        // looked up at tap time, so setting it later still takes effect.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v, position, data);
                }
            }
        });
    }

    public interface ImageShowListener<T> {
        void showImage(ImageView imageView, T data);
    }

    public interface ClickListener<T> {
        void onClick(View view, int position, T data);
    }
}
