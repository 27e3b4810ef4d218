/*
 * Measures children one by one and places them left to right, wrapping to a new line when the next
 * child would pass the right padding edge; onLayout repeats the same walk with the final width.
 * shownCount links the two passes: onMeasure counts how many children fit under the number and
 * line limits, and onLayout gives every child after that count a zero-size frame. Both limits come
 * from XML attributes or from setters that request a new layout.
 */
package com.renrevex.uikit_library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.renrevex.uikit_library.R;

/**
 * 流式布局：子 View 从左到右排，一行放不下就换行；子 View 之间的间距由 uikit_childHorizontalSpacing、
 * uikit_childVerticalSpacing 决定。超过最多个数（setMaxNumber）或最多行数（setMaxLines）的子 View 不显示。
 */
public class MMHFloatLayout extends ViewGroup {
    private int childHorizontalSpacing;
    private int childVerticalSpacing;
    private int maxNumber = Integer.MAX_VALUE;
    private int maxLines = Integer.MAX_VALUE;
    /** 本次测量中能显示的子 View 个数 */
    private int shownCount;

    public MMHFloatLayout(Context context) {
        this(context, null);
    }

    public MMHFloatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MMHFloatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MMHFloatLayout, defStyleAttr, 0);
        childHorizontalSpacing = a.getDimensionPixelSize(R.styleable.MMHFloatLayout_uikit_childHorizontalSpacing, 0);
        childVerticalSpacing = a.getDimensionPixelSize(R.styleable.MMHFloatLayout_uikit_childVerticalSpacing, 0);
        maxNumber = a.getInt(R.styleable.MMHFloatLayout_uikit_maxNumber, Integer.MAX_VALUE);
        maxLines = a.getInt(R.styleable.MMHFloatLayout_uikit_maxLines, Integer.MAX_VALUE);
        a.recycle();
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
        requestLayout();
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        boolean unlimited = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        // With no width limit nothing ever wraps, and the measured width becomes the widest line
        // plus padding.
        int maxRight = unlimited ? Integer.MAX_VALUE : widthSize - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0, lines = 1, widest = 0;
        shownCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                // Reaching the line limit stops the whole walk, so later children stay hidden even
                // if they would fit. A limit of 0 or less never equals the counter, so it sets no
                // limit.
                if (lines == maxLines) break;
                lines++;
                x = getPaddingLeft();
                y += lineHeight + childVerticalSpacing;
                lineHeight = 0;
            }
            // maxNumber 0 shows nothing; a negative value never matches, so it sets no limit.
            if (shownCount == maxNumber) break;
            shownCount++;
            x += w + childHorizontalSpacing;
            // The spacing already added after this child is taken back, so the width ends at the
            // child's right edge.
            widest = Math.max(widest, x - childHorizontalSpacing);
            lineHeight = Math.max(lineHeight, h);
        }
        // With nothing shown the height is just the padding; otherwise the last line's height
        // closes it off.
        int height = shownCount == 0 ? getPaddingTop() + getPaddingBottom() : y + lineHeight + getPaddingBottom();
        // In EXACTLY and AT_MOST modes the layout asks for the whole available width, not the
        // widest line.
        int width = unlimited ? widest + getPaddingRight() : widthSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0, shown = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (shown == shownCount) {
                // Children past the measured count keep their visibility but get an empty frame at
                // the origin, so they take no space.
                child.layout(0, 0, 0, 0);
                continue;
            }
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + childVerticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            shown++;
            x += w + childHorizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
