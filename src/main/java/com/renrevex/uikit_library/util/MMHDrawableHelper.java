/*
 * Loads drawables through ContextCompat, either with bounds set to their intrinsic size or with no
 * bounds at all.
 */
package com.renrevex.uikit_library.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Drawable 工具。
 */
public class MMHDrawableHelper {

    /** 取得 drawable 并按其固有尺寸设置 bounds，可直接用于 setCompoundDrawables */
    public static Drawable getDrawable(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            // Drawables without an intrinsic size report -1, which then ends up in the bounds too.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    /** 取得 drawable（含 vector），取不到时为 null */
    public static Drawable getVectorDrawable(Context context, int resId) {
        try {
            // No bounds are set here, so the caller must set them before drawing or passing the
            // drawable to setCompoundDrawables. Any exception, such as a missing resource, returns
            // null.
            return ContextCompat.getDrawable(context, resId);
        } catch (Exception e) {
            return null;
        }
    }
}
