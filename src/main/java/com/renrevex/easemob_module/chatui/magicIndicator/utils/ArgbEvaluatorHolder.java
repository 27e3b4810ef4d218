/*
 * Blends two packed ARGB colors by splitting each into its four 8-bit channels, moving each
 * channel linearly from its start value toward its end value by fraction, and packing the four
 * results back into one int.
 */
package com.renrevex.easemob_module.chatui.magicIndicator.utils;

/**
 * 按比例在两个 ARGB 颜色之间插值
 */

public class ArgbEvaluatorHolder {
    public static int eval(float fraction, int startValue, int endValue) {
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;

        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;

        // Each channel is start + (int)(fraction × (end − start)), so the cast truncates. For
        // example, alpha 0x00 to 0xFF at fraction 0.5 gives 0 + (int)127.5 = 127 (0x7F).
        return (startA + (int) (fraction * (endA - startA))) << 24 |
                (startR + (int) (fraction * (endR - startR))) << 16 |
                (startG + (int) (fraction * (endG - startG))) << 8 |
                (startB + (int) (fraction * (endB - startB)));
    }
}
