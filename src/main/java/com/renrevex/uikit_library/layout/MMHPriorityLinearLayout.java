/*
 * Lays children out like a LinearLayout, then, in horizontal mode, re-measures the lowest-priority
 * children narrower when their widths, margins and padding exceed the width given. The normal
 * LinearLayout measure runs first, and the extra pass works only on its results. Priority lives in
 * the nested LayoutParams, and the generate and check overrides convert children added with other
 * params types to it.
 */
package com.renrevex.uikit_library.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 水平排布时按子 View 的优先级分配宽度：放不下时先压缩 {@link LayoutParams#PRIORITY_DISPOSABLE} 的子 View，
 * 再压缩 {@link LayoutParams#PRIORITY_MINI} 的，{@link LayoutParams#PRIORITY_INCOMPRESSIBLE}（默认）的保持原宽。
 */
public class MMHPriorityLinearLayout extends MMHLinearLayout {

    public MMHPriorityLinearLayout(Context context) {
        this(context, null);
    }

    public MMHPriorityLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MMHPriorityLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getOrientation() != HORIZONTAL || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return;
        }
        // Starts from padding minus the available width, so after each visible child's width and
        // margins are added it holds the surplus; e.g. width 300, padding 10 + 10 and children
        // 120, 100 and 90 give 20 - 300 + 310 = 30.
        int overflow = getPaddingLeft() + getPaddingRight() - MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) child.getLayoutParams();
            overflow += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
        // DISPOSABLE children shrink before MINI ones, and INCOMPRESSIBLE is never reached. Within
        // one priority the loop goes from the last child backwards, and a child may be squeezed to
        // 0. In the example above, a DISPOSABLE last child of 90 is re-measured to 60 and overflow
        // drops to 0.
        for (int priority = LayoutParams.PRIORITY_DISPOSABLE; priority < LayoutParams.PRIORITY_INCOMPRESSIBLE && overflow > 0; priority++) {
            for (int i = getChildCount() - 1; i >= 0 && overflow > 0; i--) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE || priorityOf(child) != priority) continue;
                int shrink = Math.min(overflow, child.getMeasuredWidth());
                // Both dimensions use EXACTLY, so the child keeps the height from the first pass
                // and takes exactly the reduced width.
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth() - shrink, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
                overflow -= shrink;
            }
        }
    }

    private static int priorityOf(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // Children whose params are not this class's LayoutParams count as incompressible.
        return lp instanceof LayoutParams ? ((LayoutParams) lp).priority : LayoutParams.PRIORITY_INCOMPRESSIBLE;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false for any other params type makes ViewGroup pass them through
        // generateLayoutParams when a child is added.
        return p instanceof LayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(getOrientation() == HORIZONTAL ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof android.widget.LinearLayout.LayoutParams) {
            LayoutParams result = new LayoutParams((MarginLayoutParams) lp);
            // The MarginLayoutParams constructor copies only size and margins, so weight and
            // gravity are copied by hand; priority starts at INCOMPRESSIBLE.
            result.weight = ((android.widget.LinearLayout.LayoutParams) lp).weight;
            result.gravity = ((android.widget.LinearLayout.LayoutParams) lp).gravity;
            return result;
        }
        return lp instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) lp) : new LayoutParams(lp.width, lp.height);
    }

    public static class LayoutParams extends android.widget.LinearLayout.LayoutParams {
        /** 最先被压缩，可压到 0 */
        public static final int PRIORITY_DISPOSABLE = 1;
        /** 可压缩型的优先级较低的内容 */
        public static final int PRIORITY_MINI = 2;
        /** 不压缩 */
        public static final int PRIORITY_INCOMPRESSIBLE = 3;

        /**
         * The XML constructor reads no attribute for this, so it changes only through setPriority.
         */
        private int priority = PRIORITY_INCOMPRESSIBLE;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }
    }
}
