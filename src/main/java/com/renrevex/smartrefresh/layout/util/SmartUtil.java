/*
 * Converts dp to pixels using the system display density, not the density of a particular context.
 */
package com.renrevex.smartrefresh.layout.util;

import android.content.res.Resources;

/**
 * 工具
 */
public class SmartUtil {
    /**
     * dp 转 px (四舍五入)
     */
    public static int dp2px(float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 50dp at density
        // 2.75 gives 137.5 + 0.5 = 138 px.
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }
}
