/*
 * Reads the screen height in pixels from the context's display metrics; the preview uses it to
 * scale the drag fade.
 */
package com.renrevex.image_library.pager.tool.ui;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class PhoneUtil {
    /**
     * 屏幕高度 (px)
     */
    public static int getPhoneHei(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
