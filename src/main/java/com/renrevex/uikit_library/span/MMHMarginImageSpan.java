/*
 * Draws a drawable inside text with extra space on its left and right. Placement uses either
 * ImageSpan's own alignment or, for ALIGN_MIDDLE, the centre of the text's ascent-descent band.
 * getSize reports the width including both margins, and draw shifts the picture by marginLeft and
 * offsetY to match.
 */
package com.renrevex.uikit_library.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 左右带间距的图片 Span。verticalAlignment 为 {@link #ALIGN_MIDDLE} 时图片与文字垂直居中，
 * 否则同 ImageSpan；offsetY 为额外的竖直偏移（像素）。
 */
public class MMHMarginImageSpan extends ImageSpan {
    public static final int ALIGN_MIDDLE = -100;

    private final int verticalAlignment;
    private final int marginLeft;
    private final int marginRight;
    private final int offsetY;
    /** 为 true 时不让图片撑大行高 */
    private boolean avoidSuperChangeFontMetrics;

    public MMHMarginImageSpan(Drawable drawable, int verticalAlignment, int marginLeft, int marginRight, int offsetY) {
        // ImageSpan only accepts its own alignment constants, so the custom ALIGN_MIDDLE value is
        // passed up as ALIGN_BASELINE and handled in getSize and draw instead.
        super(drawable, verticalAlignment == ALIGN_MIDDLE ? ALIGN_BASELINE : verticalAlignment);
        this.verticalAlignment = verticalAlignment;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.offsetY = offsetY;
    }

    public void setAvoidSuperChangeFontMetrics(boolean avoidSuperChangeFontMetrics) {
        this.avoidSuperChangeFontMetrics = avoidSuperChangeFontMetrics;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        int width;
        // Here the width is the bounds' right edge, which equals the image width only when the
        // bounds start at 0. With ALIGN_MIDDLE the line takes the paint's own metrics, so the
        // image does not enlarge it. With the avoid flag, fm is left untouched.
        if (avoidSuperChangeFontMetrics || verticalAlignment == ALIGN_MIDDLE) {
            width = getDrawable().getBounds().right;
            if (fm != null && !avoidSuperChangeFontMetrics) {
                Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
                fm.ascent = pfm.ascent;
                fm.descent = pfm.descent;
                fm.top = pfm.top;
                fm.bottom = pfm.bottom;
            }
        } else {
            width = super.getSize(paint, text, start, end, fm);
        }
        // e.g. a 40 px image with margins 4 and 6 takes 50 px in the line.
        return marginLeft + width + marginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.save();
        if (verticalAlignment == ALIGN_MIDDLE) {
            Drawable d = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // y is the baseline and ascent is negative, so the first terms give the text's
            // vertical centre; e.g. y 100, ascent -30 and descent 8 give 89, and a 20 px high
            // image is then drawn from 79 plus offsetY.
            int transY = y + (fm.descent + fm.ascent) / 2 - d.getBounds().height() / 2 + offsetY;
            canvas.translate(x + marginLeft, transY);
            d.draw(canvas);
        } else {
            // super.draw applies x and its own vertical placement itself, so only the margin and
            // offset are added here.
            canvas.translate(marginLeft, offsetY);
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        }
        canvas.restore();
    }
}
