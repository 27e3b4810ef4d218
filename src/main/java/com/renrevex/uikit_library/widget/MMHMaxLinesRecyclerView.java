/*
 * Caps a RecyclerView's measured height at a set number of rows, taken from the uikit_maxLines
 * attribute or from setMaxLines. onMeasure rewrites the height spec from the first child's current
 * height before calling the normal measure, and assumes every row is that tall. Without an
 * adapter, the spec is passed on unchanged.
 */
package com.renrevex.uikit_library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevex.uikit_library.R;

public class MMHMaxLinesRecyclerView extends RecyclerView {

    /**
     * 0 means no cap. The context-only constructor skips init, so the value stays 0 there.
     */
    private int mMaxLines = 0;
    public MMHMaxLinesRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MMHMaxLinesRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public MMHMaxLinesRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MMHMaxLinesRecyclerView);
        mMaxLines = typedArray.getInt(R.styleable.MMHMaxLinesRecyclerView_uikit_maxLines, 0);
        typedArray.recycle();
    }

    public void setMaxLines(int maxLines) {
        if (mMaxLines != maxLines) {
            mMaxLines = maxLines;
            // Asks for a relayout only on a real change, so that onMeasure recomputes the height.
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Height follows the first child's height: capped at mMaxLines rows, otherwise all items
        if (getAdapter() != null) {
            int itemCount = getAdapter().getItemCount();
            int childHeight=0;
            if (itemCount > 0 && getChildAt(0) != null) {
                childHeight=getChildAt(0).getHeight();
            }
            // Example: with 40px rows and mMaxLines 3, 10 items give maxHeight 120 and take the
            // cap branch. 2 items give totalHeight 80 and take the else branch.
            int maxHeight=childHeight*mMaxLines;
            int totalHeight=childHeight*itemCount;
            if (maxHeight > 0&&itemCount>mMaxLines) {
                int scrollLimit = maxHeight;
                // An AT_MOST parent spec stays AT_MOST with the cap as its limit; any other mode
                // becomes exactly the cap.
                if (MeasureSpec.getMode(heightSpec) == MeasureSpec.AT_MOST) {
                    heightSpec = MeasureSpec.makeMeasureSpec(scrollLimit,
                            MeasureSpec.AT_MOST);
                } else {
                    heightSpec = MeasureSpec.makeMeasureSpec(scrollLimit,
                            MeasureSpec.EXACTLY);
                }
            }else {
                // Before any child is laid out, childHeight is 0, so both products are 0 and the
                // height is forced to 1px rather than 0 until a later measure pass sees a child.
                int scrollLimit = totalHeight==0?1:totalHeight;
                heightSpec = MeasureSpec.makeMeasureSpec(scrollLimit,
                        MeasureSpec.EXACTLY);
            }

        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
