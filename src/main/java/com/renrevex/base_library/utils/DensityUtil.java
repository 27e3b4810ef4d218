/*
 * Converts dp and sp values to whole pixels from the display metrics, rounding to the nearest
 * pixel.
 */
package com.renrevex.base_library.utils;

import android.content.Context;

/**
 * dp / sp to pixels for the device's display.
 */
public class DensityUtil {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Adding 0.5 before the cast rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5, cast to
     * 28 px.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * getDensity(context) + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
