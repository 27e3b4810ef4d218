/*
 * Lets the view wrap its content up to maxHeight and scroll beyond that. maxHeight comes from the
 * uikit_maxHeight attribute or setMaxHeight. Measuring with an at-most spec of maxHeight enforces
 * this limit.
 */
package com.renrevex.uikit_library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 高度随内容增长、最多到 uikit_maxHeight 后才滚动的 ScrollView（默认不限高）。
 */
public class MMHWrapContentScrollView extends ScrollView {
    /**
     * A quarter of Integer.MAX_VALUE fits in the size bits of a MeasureSpec, so this default acts
     * as no limit.
     */
    private int maxHeight = Integer.MAX_VALUE >> 2;

    public MMHWrapContentScrollView(Context context) {
        this(context, null);
    }

    public MMHWrapContentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, com.renrevex.uikit_library.R.styleable.MMHWrapContentScrollView);
        maxHeight = a.getDimensionPixelSize(com.renrevex.uikit_library.R.styleable.MMHWrapContentScrollView_uikit_maxHeight, maxHeight);
        a.recycle();
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced, so even an exact height from the parent only
        // becomes an upper bound of maxHeight.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
