/*
 * Shrinks the text of a single-line text view until it fits between the paddings, stepping one
 * pixel at a time from the size set at construction down to 8sp. It refits when the text changes
 * and when the width changes.
 */
package com.renrevex.uikit_library.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 单行文字放不下时缩小字号（最小到 uikit 的 8sp 换算值），使整行显示。
 */
public class MMHFontFitTextView extends AppCompatTextView {
    private final float maxTextSize;
    private final float minTextSize;
    private final Paint testPaint = new Paint();

    public MMHFontFitTextView(Context context) {
        this(context, null);
    }

    public MMHFontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        // Read once, after the super constructor has applied XML attributes, so the later
        // setTextSize calls in refitText never raise this upper bound.
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
    }

    private void refitText(CharSequence text, int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        if (available <= 0) return;
        float size = maxTextSize;
        testPaint.set(getPaint());
        testPaint.setTextSize(size);
        // Example: max 48px, available 250px, text measuring 300px at 48px. Width scales with
        // size, so the loop steps 48, 47, … and stops at 40px, where the text measures 250px.
        while (size > minTextSize && testPaint.measureText(text.toString()) > available) {
            size -= 1;
            testPaint.setTextSize(size);
        }
        // The loop can step just below minTextSize when the sizes differ by a fraction of a pixel,
        // so the result is clamped back to the floor.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minTextSize));
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Before the first layout getWidth() is 0, so refitText returns early; onSizeChanged
        // refits once a width is known.
        refitText(text, getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) refitText(getText(), w);
    }
}
