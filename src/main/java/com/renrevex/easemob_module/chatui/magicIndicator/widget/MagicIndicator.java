/*
 * A FrameLayout that holds at most one IPagerNavigator and passes the pager's scroll, selection
 * and state callbacks to it. setNavigator swaps the held navigator: it detaches the old one,
 * clears every child view, and adds the new one full-size only if it is a View. The callback
 * methods do nothing while no navigator is set.
 */
package com.renrevex.easemob_module.chatui.magicIndicator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.renrevex.easemob_module.chatui.magicIndicator.inter.IPagerNavigator;

/**
 * 承载导航条并把页面滚动回调转发给它的容器
 */
public class MagicIndicator extends FrameLayout {

    /**
     * May be null. Every forwarding method checks this field before calling it.
     */
    private IPagerNavigator mNavigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Arguments are passed through unchanged. The navigator interprets position and offset itself.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }

    public IPagerNavigator getNavigator() {
        return mNavigator;
    }

    /**
     * Passing the instance already held returns early, so it is not detached and re-added. Passing
     * null detaches the old navigator and leaves the container empty.
     */
    public void setNavigator(IPagerNavigator mNavigator) {
        if (this.mNavigator == mNavigator) {
            return;
        }

        if (this.mNavigator != null) {
            this.mNavigator.onDetachFromMagicIndicator();
        }

        this.mNavigator = mNavigator;
        // Removes all children, not just the previous navigator, so any other view placed in this
        // layout is lost on every swap.
        removeAllViews();
        // A navigator that is not a View is still stored and still receives forwarded callbacks.
        // It is never added as a child, though, and never gets onAttachToMagicIndicator.
        if (mNavigator instanceof View) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView((View) mNavigator, params);
            mNavigator.onAttachToMagicIndicator();
        }
    }
}
