/*
 * Carries one picture for the zoomable view: either a resource id with no bitmap, or a bitmap with
 * resource 0. setImage uses the bitmap whenever it is set.
 */
package com.renrevex.image_library.pager.view.helper;

import android.graphics.Bitmap;

/**
 * 预览图片的来源: 图片资源或已解码的 Bitmap
 */
public final class ImageSource {
    final int resource;
    final Bitmap bitmap;

    private ImageSource(int resource, Bitmap bitmap) {
        this.resource = resource;
        this.bitmap = bitmap;
    }

    public static ImageSource resource(int resId) {
        return new ImageSource(resId, null);
    }

    public static ImageSource bitmap(Bitmap bitmap) {
        return new ImageSource(0, bitmap);
    }
}
