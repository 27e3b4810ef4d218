/*
 * Shows one dot per ViewPager page in a horizontal row, with a LinePagerIndicator overlaid to
 * track the current page. withViewPager builds the dots and registers a page listener. That
 * listener forwards events to the indicator and rewrites dot margins so that extra space, one dot
 * wide, opens next to the selected dot. On the first layout after each withViewPager call,
 * onLayout reads the dots' bounds into mPositionDataList, gives the list to the indicator and
 * replays the current selection. setPointSize and setDevideWidth must be called before
 * withViewPager, which reads them when it builds the dots.
 */
package com.renrevex.goods_module.widget.magicindicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.renrevex.base_library.utils.DensityUtil;
import com.renrevex.goods_module.R;

import java.util.ArrayList;
import java.util.List;

public class MagicIndicatorLinearLayout extends FrameLayout {
    /**
     * Reused across layouts: preparePositionData clears and refills it, and the same list object
     * is handed to the indicator.
     */
    private List<PositionData> mPositionDataList = new ArrayList<>();
    private int mCurrentIndex;
    private int mScrollState;
    private LinePagerIndicator mIndicator;
    private LinearLayout rootView;
    private int devideWidth = 0;
    private int pointSize = 0;
    /**
     * True until the next layout captures dot bounds; withViewPager sets it again so that rebuilt
     * dots are measured afresh.
     */
    private boolean isFirst = true;


    public MagicIndicatorLinearLayout(Context context) {
        super(context);
        initView();
    }


    public MagicIndicatorLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    private void initView() {
        rootView = new LinearLayout(getContext());
        rootView.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        rootView.setLayoutParams(params1);
        // The dot row is added before the indicator, so FrameLayout draws the indicator above the
        // dots.
        addView(rootView);
        mIndicator = new LinePagerIndicator(getContext());
        mIndicator.setMode(2);
        mIndicator.setLineHeight(dip2px(getContext(), 6));
        mIndicator.setLineWidth(dip2px(getContext(), 10));
        mIndicator.setRoundRadius(dip2px(getContext(), 3));
        mIndicator.setStartInterpolator(new AccelerateInterpolator());
        mIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        mIndicator.setColors(Color.parseColor("#808080"));
        if (mIndicator instanceof View) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mIndicator.setLayoutParams(params);
            addView(mIndicator);
        }
        devideWidth = dip2px(getContext(), 5);
        pointSize = dip2px(getContext(), 5);

    }


    public void setIndicatorGravity(int gravity) {
        rootView.setGravity(gravity);
    }

    public void setIndicatorPandding(int left, int top, int right, int bottom) {
        rootView.setPadding(left, top, right, bottom);
    }
    public void setDevideWidth(int devideWidth){
        this.devideWidth=devideWidth;
    }
    public void setPointSize(int size){
        this.pointSize=size;
    }

    public void withViewPager(ViewPager viewPager) {
        if (viewPager == null||viewPager.getAdapter()== null) {
            setVisibility(GONE);
            return;
        }
        // Drops the dots left from any earlier call, so repeated calls do not stack rows.
        rootView.removeAllViewsInLayout();
        isFirst = true;
        // The line is as tall as a dot and twice as wide. This matches the slot
        // preparePositionData builds from a dot plus pointSize to its left.
        mIndicator.setLineHeight(pointSize);
        mIndicator.setLineWidth(pointSize * 2);
        int count = viewPager.getAdapter().getCount();
        // With one page or none the view is hidden, but the dots and the listener are still set
        // up.
        if (count <= 1) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        for (int i = 0; i < count; i++) {
            View view = new View(getContext());
            view.setBackgroundResource(R.drawable.goods_oval_point);
            rootView.addView(view);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointSize, pointSize);
            // Every dot but the last gets a gap of devideWidth on its right.
            if (i != count - 1)
                params.rightMargin = devideWidth;
            view.setLayoutParams(params);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Page selected before this one; it starts at 0 and decides whether a selection moved
            // forward or back.
            int lastPosition;

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                MagicIndicatorLinearLayout.this.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            public void onPageSelected(int position) {
                mCurrentIndex = position;
                int childCount = rootView.getChildCount();
                if (childCount > position) {
                    View itemView = rootView.getChildAt(position);
                    if (itemView != null) {
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(pointSize, pointSize);
                        // Moving forward, all margins are reset first. The selected dot then takes
                        // devideWidth + pointSize on its right, unless it is the last dot; in that
                        // case the previous dot takes the wider margin. With pointSize 5,
                        // devideWidth 5 and three dots, going from 0 to 1 leaves dot 1 with 10 and
                        // dot 0 with 5. Going from 1 to 2 leaves dot 2 with 0 and dot 1 with 10.
                        if (position > lastPosition) {
                            clearMargDa();
                            if (position < childCount - 1) {
                                params1.rightMargin = devideWidth + pointSize;
                            }
                            if (position > 0) {
                                View lastView = rootView.getChildAt(position - 1);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointSize, pointSize);
                                if (position == childCount - 1) {
                                    params.rightMargin = devideWidth + pointSize;
                                } else {
                                    params.rightMargin = devideWidth;
                                }
                                lastView.setLayoutParams(params);
                            }
                        } else if (position < lastPosition) {
                            clearMargDa();
                            params1.rightMargin = devideWidth;
                            if (position > 0) {
                                View lastView = rootView.getChildAt(position - 1);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointSize, pointSize);
                                params.rightMargin = devideWidth + pointSize;
                                lastView.setLayoutParams(params);
                            }
                            if (position + 1 < childCount - 1) {
                                View lastView = rootView.getChildAt(position + 1);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointSize, pointSize);
                                params.rightMargin = devideWidth;
                                lastView.setLayoutParams(params);
                            }
                        }
                        itemView.setLayoutParams(params1);
                    }
                }
                lastPosition = position;
                MagicIndicatorLinearLayout.this.onPageSelected(position);
            }

            // Stores the state so that onLayout can tell whether the pager is idle.
            public void onPageScrollStateChanged(int state) {
                mScrollState = state;
                MagicIndicatorLinearLayout.this.onPageScrollStateChanged(state);
            }
        });

        // These calls go to the outer methods, not the listener, so only the indicator moves to
        // page 0. Margins and mCurrentIndex stay as they are.
        onPageSelected(0);
        onPageScrolled(0, 0f, 0);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after super.onLayout, so the dots already have their final bounds.
        if (isFirst) {
            isFirst = false;
            preparePositionData();
            if (mIndicator != null) {
                mIndicator.onPositionDataProvide(mPositionDataList);
            }
            // The stored page is replayed only when the pager is idle, placing the line on the
            // selected dot with zero offset.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                onPageSelected(mCurrentIndex);
                onPageScrolled(mCurrentIndex, 0, 0);
            }
        }
    }

    /**
     * Puts every dot back to a pointSize square with the base spacing: devideWidth on the right of
     * all dots but the last.
     */
    public void clearMargDa() {
        int childCount = rootView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = rootView.getChildAt(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointSize, pointSize);
            if (i != childCount - 1)
                params.rightMargin = devideWidth;
            itemView.setLayoutParams(params);
        }
    }


    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }


    public void onPageSelected(int position) {
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    /**
     * Builds one entry per dot in child order; a null child adds an entry whose fields were never
     * set.
     */
    private void preparePositionData() {
        mPositionDataList.clear();
        int childCount = rootView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            PositionData data = new PositionData();
            View view = rootView.getChildAt(i);
            if (view != null) {
                // The left edge is pulled pointSize further left, so each slot covers the dot plus
                // the space before it. The content bounds equal the outer bounds.
                data.mLeft = view.getLeft() - pointSize;
                data.mTop = view.getTop();
                data.mRight = view.getRight();
                data.mBottom = view.getBottom();
                data.mContentLeft = data.mLeft;
                data.mContentTop = data.mTop;
                data.mContentRight = data.mRight;
                data.mContentBottom = data.mBottom;

            }
            mPositionDataList.add(data);

        }
    }


    /**
     * Converts dp to pixels through DensityUtil.
     */
    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dp2px(context, dpValue);
    }

}
