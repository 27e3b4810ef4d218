/*
 * Builds CharSequences that put a drawable icon before and/or after a text. Each icon is a
 * "[icon]" placeholder covered by an MMHMarginImageSpan sized to the drawable's intrinsic bounds,
 * with a margin and vertical offset. The side overloads route a single drawable and margin to the
 * left or right slot, and all overloads end in the six-argument generateHorIconText.
 */
package com.renrevex.uikit_library.util;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.renrevex.uikit_library.span.MMHMarginImageSpan;

/**
 * 富文本管理类
 */
public class MMHSpanHelper {

    /**
     * 生成左右带有图片的文本
     *
     * @param isLeft
     * @param margin
     * @param text
     * @param drawable
     * @return
     */
    public static CharSequence generateSideIconText(boolean isLeft, int margin, CharSequence text, Drawable drawable) {
        return generateSideIconText(isLeft, margin, text, drawable, 0);
    }

    /**
     * 生成左右带有图片的文本
     *
     * @param isLeft
     * @param margin
     * @param text
     * @param drawable
     * @param verticalOffset
     * @return
     */
    public static CharSequence generateSideIconText(boolean isLeft, int margin, CharSequence text, Drawable drawable,
                                                    int verticalOffset) {
        // The unused side gets a null drawable and a margin of 0, so only one icon is added.
        return generateHorIconText(text, isLeft ? margin : 0,
            isLeft ? drawable : null, isLeft ? 0 : margin,
            isLeft ? null : drawable, verticalOffset);
    }

    /***
     *  生成左右带有图片的文本
     *
     * @param text
     * @param leftMargin
     * @param leftDrawable
     * @param rightMargin
     * @param rightDrawable
     * @return
     */
    public static CharSequence generateHorIconText(CharSequence text, int leftMargin, Drawable leftDrawable, int rightMargin,
                                                   Drawable rightDrawable) {
        return generateHorIconText(text, leftMargin, leftDrawable, rightMargin, rightDrawable, 0);
    }

    /***
     * 生成左右带有图片的文本
     *
     * @param text
     * @param leftMargin
     * @param leftDrawable
     * @param rightMargin
     * @param rightDrawable
     * @param verticalOffset
     * @return
     */
    public static CharSequence generateHorIconText(CharSequence text, int leftMargin, Drawable leftDrawable, int rightMargin,
                                                   Drawable rightDrawable, int verticalOffset) {
        if (leftDrawable == null && rightDrawable == null) {
            // With no drawables the original text object is returned unchanged, not wrapped in a
            // builder.
            return text;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (leftDrawable != null) {
            // Bounds are set to the intrinsic size before the span is built, because an image span
            // needs bounds to size the icon.
            leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(),
                leftDrawable.getIntrinsicHeight());
            builder.append("[icon]");
            int end = builder.length();
            // The left icon's margin goes in the fourth constructor argument and the right icon's
            // in the third; the span covers the whole placeholder.
            MMHMarginImageSpan span = new MMHMarginImageSpan(leftDrawable, -100, 0, leftMargin, verticalOffset);
            span.setAvoidSuperChangeFontMetrics(true);
            builder.setSpan(span, 0, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        builder.append(text);
        if (rightDrawable != null) {
            rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(),
                rightDrawable.getIntrinsicHeight());
            // start is taken before appending so the span covers only the trailing placeholder,
            // not the text.
            int start = builder.length();
            builder.append("[icon]");
            int end = builder.length();
            MMHMarginImageSpan span = new MMHMarginImageSpan(rightDrawable, -100, rightMargin, 0, verticalOffset);
            span.setAvoidSuperChangeFontMetrics(true);
            builder.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
