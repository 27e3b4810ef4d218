/*
 * Converts dp and sp to pixels and reads the screen size from a context's DisplayMetrics; the
 * overloads without a Context need AppGlobal.appContext to be set before they are called.
 */
package com.renrevex.uikit_library.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.renrevex.base_library.global.AppGlobal;

/**
 * 屏幕尺寸与单位换算。不带 Context 的方法使用 {@link AppGlobal#appContext}。
 */
public class MMHDisplayHelper {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * dp 转 px，四舍五入；例如密度 3 时 dip2px(0.5f) 为 2。
     */
    public static int dip2px(Context context, float dp) {
        // The cast truncates toward zero, so negative values round toward zero: -1 dp at density 3
        // gives -3 + 0.5 = -2.5, which becomes -2.
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    public static int dip2px(Context context, int dp) {
        return dip2px(context, (float) dp);
    }

    public static int dip2px(float dp) {
        return dip2px(AppGlobal.appContext, dp);
    }

    public static int dip2px(int dp) {
        return dip2px(AppGlobal.appContext, (float) dp);
    }

    public static int sp2px(float sp) {
        // scaledDensity also includes the user's font size setting, unlike density.
        return (int) (sp * getDisplayMetrics(AppGlobal.appContext).scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return getDisplayMetrics(AppGlobal.appContext).widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics(AppGlobal.appContext).heightPixels;
    }
}
