/*
 * Draws the load-more footer as a horizontal row: a 20dp spinner, hidden at first, followed by a
 * hint line. The layout drives it through onStateChanged, setNoMoreData and onFinish. mNoMoreData
 * is the flag those three share; while it is set, the state callback returns early so the
 * no-more-data text stays put. The drag, size, color and horizontal-drag callbacks are left empty.
 */
package com.renrevex.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renrevex.smartrefresh.layout.R;
import com.renrevex.smartrefresh.layout.api.RefreshFooter;
import com.renrevex.smartrefresh.layout.api.RefreshKernel;
import com.renrevex.smartrefresh.layout.api.RefreshLayout;
import com.renrevex.smartrefresh.layout.constant.RefreshState;
import com.renrevex.smartrefresh.layout.constant.SpinnerStyle;
import com.renrevex.smartrefresh.layout.util.SmartUtil;

/**
 * 上拉加载尾部: 一个转圈和一行提示文字 (上拉加载 / 释放加载 / 加载中 / 没有更多数据)
 */
public class MMHRefreshFooter extends LinearLayout implements RefreshFooter {
    private final ProgressBar mProgressView;
    private final TextView mTitleText;
    /**
     * Last value passed to setNoMoreData; it starts false, so the footer begins in the normal
     * pulling mode.
     */
    private boolean mNoMoreData;

    public MMHRefreshFooter(Context context) {
        this(context, null);
    }

    public MMHRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setGravity(Gravity.CENTER);
        // Gives the row at least 50dp of height however short the text is.
        setMinimumHeight(SmartUtil.dp2px(50f));
        // Inflated without a parent; the addView call below sets its size to 20dp by 20dp.
        mProgressView = (ProgressBar) View.inflate(context, R.layout.mmh_refresh_progressbar, null);
        mProgressView.setVisibility(GONE);
        mTitleText = new TextView(context);
        mTitleText.setText(R.string.srl_footer_pulling);
        // LinearLayout defaults to horizontal, so the spinner sits to the left of the text.
        addView(mProgressView, SmartUtil.dp2px(20f), SmartUtil.dp2px(20f));
        addView(mTitleText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Acts only when the flag actually flips, so passing the same value again leaves the
        // current text alone; it reports true either way.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            mProgressView.setVisibility(GONE);
            mTitleText.setText(noMoreData ? R.string.srl_footer_nothing : R.string.srl_footer_pulling);
        }
        return true;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // In no-more-data mode the "nothing" text set by setNoMoreData must survive every state
        // change, so each one is ignored.
        if (mNoMoreData) {
            return;
        }
        // Refresh-side states and LoadFinish match no case here and change nothing.
        switch (newState) {
            case None:
            case PullUpToLoad:
                mProgressView.setVisibility(GONE);
                mTitleText.setText(R.string.srl_footer_pulling);
                break;
            // Only the hint changes; the spinner keeps whatever visibility it already had.
            case ReleaseToLoad:
                mTitleText.setText(R.string.srl_footer_release);
                break;
            case Loading:
                mProgressView.setVisibility(VISIBLE);
                mTitleText.setText(R.string.srl_footer_loading);
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // The spinner is hidden even in no-more-data mode, but the text changes only outside that
        // mode, to finished or failed according to success.
        mProgressView.setVisibility(GONE);
        if (!mNoMoreData) {
            mTitleText.setText(success ? R.string.srl_footer_finish : R.string.srl_footer_failed);
        }
        return 0;
    }

    /**
     * The remaining callbacks do nothing: the footer reacts only to state changes, the
     * no-more-data flag and finish.
     */
    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int minX, int maxX) {
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }
}
