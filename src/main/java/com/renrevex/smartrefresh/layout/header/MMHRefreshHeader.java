/*
 * A pull-to-refresh header that stacks a spacer, a logo, a progress spinner and an arrow in one
 * centered vertical column. The refresh layout drives it through callbacks. Pull progress rotates
 * the arrow, and releasing or entering Refreshing swaps the arrow for the spinner. Returning to
 * None or PullDownToRefresh swaps them back, and onFinish hides the spinner. The child views are
 * built once in the constructor and shared by every callback.
 */
package com.renrevex.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;

import com.renrevex.smartrefresh.layout.R;
import com.renrevex.smartrefresh.layout.api.RefreshHeader;
import com.renrevex.smartrefresh.layout.api.RefreshKernel;
import com.renrevex.smartrefresh.layout.api.RefreshLayout;
import com.renrevex.smartrefresh.layout.constant.RefreshState;
import com.renrevex.smartrefresh.layout.constant.SpinnerStyle;
import com.renrevex.smartrefresh.layout.util.SmartUtil;

public class MMHRefreshHeader extends LinearLayout implements RefreshHeader{
    private ImageView logoView;
    private ImageView mArrowView;
    private ProgressBar mProgressView;

    public MMHRefreshHeader(Context context) {
        // Delegates to the two-argument constructor, so the views are built the same way however
        // the header is created.
        this(context,null);
    }

    public MMHRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        logoView = new ImageView(context);
        mArrowView = new ImageView(context);
        // The progress bar is inflated with no parent, so its on-screen size comes from the 20dp
        // parameters passed to addView below.
        mProgressView = (ProgressBar)View.inflate(context, R.layout.mmh_refresh_progressbar, null);
        mArrowView.setImageDrawable(getResources().getDrawable(R.mipmap.third_library_refresh_ic_xiala));
        logoView.setImageDrawable(getResources().getDrawable(R.mipmap.third_library_refresh_bg));
        // A 5dp square spacer sits above the logo; the 150dp-wide logo keeps its drawable's height
        // through WRAP_CONTENT.
        this.addView(new Space(context),SmartUtil.dp2px(5f),SmartUtil.dp2px(5f));
        this.addView(logoView,SmartUtil.dp2px(150f),LayoutParams.WRAP_CONTENT);
        this.addView(mProgressView,SmartUtil.dp2px(20f),SmartUtil.dp2px(20f));
        this.addView(mArrowView,SmartUtil.dp2px(20f),SmartUtil.dp2px(20f));
    }

    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;//指定为平移，不能null
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int headerHeight, int maxDragHeight) {
        // Checking first skips a redundant visibility change when the spinner is already shown.
        if (mProgressView.getVisibility()!=View.VISIBLE){
            mProgressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Only the spinner is hidden here; the arrow stays hidden until the state returns to None
        // or PullDownToRefresh.
        mProgressView.setVisibility(GONE);
        return 0;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mArrowView.setVisibility(View.VISIBLE);
                mProgressView.setVisibility(View.GONE);
                break;
            case Refreshing:
                mProgressView.setVisibility(View.VISIBLE);
                mArrowView.setVisibility(View.GONE);
                break;
            // The views are left unchanged here, and any state not listed also leaves visibility
            // as it is.
            case ReleaseToRefresh:
                break;
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // rotate the arrow from 0 to 180 degrees as the pull progresses
        mArrowView.setRotation(percent<0?0:percent>1?180:percent*180);
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // This makes the same swap as the Refreshing case, so the spinner already shows when the
        // header is released.
        mProgressView.setVisibility(View.VISIBLE);
        mArrowView.setVisibility(View.GONE);
    }

}
