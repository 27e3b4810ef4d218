/*
 * Static text and number helpers: digit counting, price and "w" formatting through NumFormat,
 * spannable strings that highlight a prefix, suffix or middle part, bank number grouping,
 * null-tolerant equality, closing streams and clamping. The price methods differ only in the "¥"
 * prefix and in the pattern they pass to NumFormat: "#.##" or "0.00". The span builders join their
 * strings first and then mark the desc or middle range with SPAN_EXCLUSIVE_INCLUSIVE spans.
 */
package com.renrevex.uikit_library.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.uikit_library.span.MMHTextSizeSpan;

import java.io.Closeable;
import java.io.IOException;
import java.util.Locale;

/**
 * 语言相关的工具类
 */
public class MMHLangHelper {


    /**
     * 获取数字的位数
     */
    public static int getNumberDigits(int number) {
        // Zero and negative numbers give 0 digits. Otherwise floor(log10(n)) + 1, e.g. 999 gives
        // log10 ≈ 2.9996 and so 3, and 1000 gives 4.
        if (number <= 0) {
            return 0;
        }
        double d = Math.log10(number);
        return (int) (d + 1);
    }

    /**
     * 获取数字的位数
     */
    public static int getNumberDigits(long number) {
        if (number <= 0) {
            return 0;
        }
        double d = Math.log10(number);
        return (int) (d + 1);
    }

    // region Method

    public static String regularizePrice(float price) {
        // Always two decimals with Locale.CHINESE, e.g. 3.456 becomes "3.46".
        return String.format(Locale.CHINESE, "%.2f", price);
    }

    public static String regularizePrice(double price) {
        return String.format(Locale.CHINESE, "%.2f", price);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * A null argument is skipped; an IOException from close is logged and not rethrown.
     */
    public static void close(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            LogUtil.e(e);
        }
    }

    // endregion


    public static boolean objectEquals(Object a, Object b) {
        // Two nulls are equal; otherwise a's equals decides, so a must be non-null for equals to
        // be called.
        return (a == b) || (a != null && a.equals(b));
    }

    /**
     * Numbers from 10000 up are divided by 10000 as a float and passed to NumFormat with "#.##",
     * followed by "w". For example, 12345 becomes 1.2345 before formatting. Smaller values,
     * negatives included, are returned as plain decimal text.
     */
    public static String getNumberFormatW(int number) {
        if(number>=10000){
            return NumFormat.get().format("#.##", number/10000f)+"w";
        }else{
            return number+"";
        }
    }

    /**
     * Prepends "¥" to NumFormat's "#.##" result; the "0" variants below use the "0.00" pattern
     * instead.
     */
    public static String getPriceFormat(String price) {
        return "¥" + NumFormat.get().format("#.##", price);
    }

    public static String getPriceFormatNo¥(String price) {
        return NumFormat.get().format("#.##", price);
    }

    public static String getPriceFormat(float price) {
        return "¥" + NumFormat.get().format("#.##", price);
    }

    public static String getPriceFormatNo¥(float price) {
        return NumFormat.get().format("#.##", price);
    }

    public static String getPriceFormat(double price) {
        return "¥" + NumFormat.get().format("#.##", price);
    }

    public static String getPriceFormatNo¥(double price) {
        return NumFormat.get().format("#.##", price);
    }

    public static String getPriceFormat0(String price) {
        return "¥" + NumFormat.get().format("0.00", price);
    }

    public static String getPriceFormat0No¥(String price) {
        return NumFormat.get().format("0.00", price);
    }

    public static String getPriceFormat0(float price) {
        return "¥" + NumFormat.get().format("0.00", price);
    }

    public static String getPriceFormatNo¥0(float price) {
        return NumFormat.get().format("0.00", price);
    }

    public static String getPriceFormat0(double price) {
        return "¥" + NumFormat.get().format("0.00", price);
    }

    public static String getPriceFormat0No¥(double price) {
        return NumFormat.get().format("0.00", price);
    }

    /**
     * 拼接左边的特殊文本
     *
     * @param text
     * @param desc
     * @param dpSize
     * @return
     */
    public static SpannableString appendLeftText(String text, String desc, int dpSize, int color) {
        // The joined string is built before the empty check, so an empty desc returns desc + text
        // with no spans.
        SpannableString spannableString = new SpannableString(desc + text);
        if (TextUtils.isEmpty(desc)) {
            return spannableString;
        }
        // The prefix gets a fixed opaque color, not the color argument; all three spans cover the
        // range from 0 to desc.length().
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFFF0000);
        spannableString.setSpan(
            colorSpan,
            0,
            desc.length(),
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(
            new StyleSpan(Typeface.BOLD),
            0,
            desc.length(),
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // dpSize is converted to pixels, and the color argument goes to MMHTextSizeSpan along with
        // that size.
        MMHTextSizeSpan sizeSpan = new MMHTextSizeSpan(MMHDisplayHelper.dip2px(dpSize), color);//设置大小
        spannableString.setSpan(
            sizeSpan,
            0,
            desc.length(),
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * 拼接左边的特殊文本
     *
     * @param text
     * @param desc
     * @return
     */
    public static SpannableString appendLeftText(String text, String desc, int color) {
        // Only a foreground color span in the given color is applied, over the desc prefix.
        SpannableString spannableString = new SpannableString(desc + text);
        if (TextUtils.isEmpty(desc)) {
            return spannableString;
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(
            colorSpan,
            0,
            desc.length(),
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * 拼接右边的文本
     *
     * @param text
     * @param desc
     * @return
     */
    public static SpannableString appendRightText(String text, String desc, int color) {
        // The colored range is the last desc.length() characters of the joined string.
        SpannableString spannableString = new SpannableString(text + desc);
        if (TextUtils.isEmpty(desc)) {
            return spannableString;
        }

        text = text != null ? text : "";
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(
            colorSpan,
            spannableString.length() - desc.length(),
            spannableString.length(),
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * 拼接中间的文本
     *
     * @param leftText
     * @param rightText
     * @param middeText
     * @return
     */
    public static SpannableString appendMiddleText(String leftText, String rightText, String middeText, int color) {

        // The middle text is colored between leftText.length() and leftText.length() +
        // middeText.length(). An empty middle or an empty left text returns the plain joined
        // string with no span.
        SpannableString spannableString = new SpannableString(leftText + middeText + rightText);
        if (TextUtils.isEmpty(middeText)) {
            return spannableString;
        }
        if (TextUtils.isEmpty(leftText)) {
            return spannableString;
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(
            colorSpan,
            leftText.length(),
            leftText.length() + middeText.length(),
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Delegates with the prefix "¥ ", passing its int argument in the dpSize position and 0 in the
     * color position.
     */
    public static SpannableString appendLeft¥(String text, int colorResId) {

        return appendLeftText(text, "¥ ", colorResId, 0);
    }

    /**
     * 格式化银行卡号
     *
     * @param str
     * @return
     */
    public static String formatBankNo(String str) {
        // Groups characters four at a time; for example, "1234567890" becomes "1234 5678 90". A
        // length that is a multiple of 4 ends with a trailing space, e.g. "12345678" gives "1234
        // 5678 ". A null or empty input gives "".
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        StringBuffer format = new StringBuffer();
        char[] arr = str.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            format.append(arr[i]);
            if ((i + 1) % 4 == 0) {
                format.append(" ");
            }
        }
        return format.toString();
    }


    /**
     * Constrains the value to be between the limits specified by min and
     * max.
     * @param value value to constrain
     * @param min   min value
     * @param max   max value
     * @return {float}
     */
    public static float constrain(float value, float min, float max) {
        // The min check runs first, so if min > max the result is min whenever value < min; e.g.
        // constrain(5, 10, 0) returns 10.
        return value < min ? min : (value > max ? max : value);
    }
    /**
     * Constrains the value to be between the limits specified by min and
     * max.
     * @param value value to constrain
     * @param min   min value
     * @param max   max value
     * @return {int}
     */
    public static int constrain(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }

}
