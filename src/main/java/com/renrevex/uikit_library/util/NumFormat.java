/*
 * Formats numbers with a DecimalFormat pattern using US symbols, so the decimal separator is a dot
 * whatever the device locale. A new formatter is built on each call, so the shared instance keeps
 * no state between calls.
 */
package com.renrevex.uikit_library.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 按 DecimalFormat 模式格式化数字（如 "#.##"、"0.00"），四舍五入；字符串不是数字时原样返回。
 */
public class NumFormat {
    private static final NumFormat INSTANCE = new NumFormat();

    public static NumFormat get() {
        return INSTANCE;
    }

    public String format(String pattern, double number) {
        DecimalFormat df = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(number);
    }

    /** 经 BigDecimal 转换，"0.125" 这类字符串不受二进制浮点误差影响 */
    public String format(String pattern, String number) {
        try {
            DecimalFormat df = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
            df.setRoundingMode(RoundingMode.HALF_UP);
            // e.g. pattern "0.00" turns " 0.125 " into "0.13"; text that is not a number, or null,
            // makes the catch return the input unchanged.
            return df.format(new BigDecimal(number.trim()));
        } catch (Exception e) {
            return number;
        }
    }
}
