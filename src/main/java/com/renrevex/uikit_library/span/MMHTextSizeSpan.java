/*
 * Sets the text size for both measuring and drawing, and the colour only when drawing.
 */
package com.renrevex.uikit_library.span;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * 同时设定字号（像素）和颜色（0 则不改颜色）的 Span。
 */
public class MMHTextSizeSpan extends MetricAffectingSpan {
    private final int textSize;
    private final int color;

    public MMHTextSizeSpan(int textSize, int color) {
        this.textSize = textSize;
        this.color = color;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTextSize(textSize);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTextSize(textSize);
        // A colour of 0 means the paint's colour is left alone, so fully transparent black cannot
        // be applied through this span.
        if (color != 0) paint.setColor(color);
    }
}
