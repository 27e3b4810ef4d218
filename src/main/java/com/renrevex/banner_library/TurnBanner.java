/*
 * An auto-scrolling banner: a ViewPager fills the frame, and a row of indicator ImageViews sits
 * bottom-center over it. Pages come from the Holder given to setPages; setData copies the list
 * into the owned data list and jumps back to page 0. onPageSelected keeps the dots in step with
 * the pager. Auto turning posts turnTask on this view's message queue, and the turning flag
 * decides whether the task keeps reposting itself. pauseAutoTurn only drops the pending post and
 * leaves turning true.
 */
package com.renrevex.banner_library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renrevex.banner_library.holder.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: ViewPager 显示各页 (由 Holder 创建和填充), 底部圆点指示当前页,
 * 自动轮播时每隔 turnDuration 毫秒翻到下一页, 最后一页之后回到第一页.
 */
public class TurnBanner<T> extends FrameLayout {
    private final ViewPager viewPager;
    private final LinearLayout pointView;
    /**
     * Owned copy of the caller's list; both the adapter and turnTask read it, so later edits to
     * the caller's list reach the pager only through another setData.
     */
    private final List<T> data = new ArrayList<>();
    private Holder<T> holder;
    private int[] indicatorIds;
    private long turnDuration = 3000;
    /**
     * True from startAutoTurn until stopAutoTurn; pauseAutoTurn leaves it true, so isTurning still
     * reports true while paused.
     */
    private boolean turning;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = data.size();
            if (turning && count > 0) {
                // Wraps to the first page after the last: with 3 pages, current 2 goes to (2 + 1)
                // % 3 = 0. With no data the task stops reposting itself.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
                postDelayed(this, turnDuration);
            }
        }
    };

    public TurnBanner(Context context) {
        this(context, null);
    }

    public TurnBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pointView = new LinearLayout(context);
        addView(pointView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each instantiated page gets a fresh view, so views are not recycled; holder is
                // used here without a check, so setPages has to come before any data is shown.
                View view = holder.createView(getContext());
                holder.updateUI(view, position, data.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes notifyDataSetChanged in setData drop and rebuild every page,
                // so new data is redrawn instead of old views being kept.
                return POSITION_NONE;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
            }
        });
    }

    /**
     * 设置页面的创建者
     */
    public TurnBanner<T> setPages(Holder<T> holder) {
        this.holder = holder;
        return this;
    }

    /**
     * 设置数据并回到第一页
     */
    public TurnBanner<T> setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        return this;
    }

    /**
     * 设置指示器: ids 为 {未选中, 选中} 两张图, pointSpace 为圆点间距, bottomMargin 为距底部的距离
     */
    public TurnBanner<T> setPageIndicator(int[] ids, int pointSpace, int bottomMargin) {
        indicatorIds = ids;
        pointView.removeAllViews();
        ((LayoutParams) pointView.getLayoutParams()).bottomMargin = bottomMargin;
        // One dot per item currently in data, so call this after setData; later setData calls do
        // not rebuild the dots.
        for (int i = 0; i < data.size(); i++) {
            ImageView point = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Half the spacing on each side gives pointSpace between neighbours, e.g. 10 gives 5 +
            // 5, and the outer dots keep a half gap at the row's ends.
            params.leftMargin = params.rightMargin = pointSpace / 2;
            pointView.addView(point, params);
        }
        selectPoint(viewPager.getCurrentItem());
        return this;
    }

    private void selectPoint(int position) {
        // Nothing is drawn until setPageIndicator has supplied ids; index 1 goes to the selected
        // dot, index 0 to all others.
        for (int i = 0; indicatorIds != null && i < pointView.getChildCount(); i++) {
            ((ImageView) pointView.getChildAt(i)).setImageResource(indicatorIds[i == position ? 1 : 0]);
        }
    }

    public TurnBanner<T> setPointViewVisible(boolean visible) {
        pointView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public boolean isTurning() {
        return turning;
    }

    /**
     * 以 duration 毫秒的间隔开始自动轮播
     */
    public TurnBanner<T> startAutoTurn(long duration) {
        turnDuration = duration;
        return startAutoTurn();
    }

    /**
     * 以上次的间隔开始自动轮播
     */
    public TurnBanner<T> startAutoTurn() {
        // Removing any pending post first keeps repeated calls from running several turn chains at
        // once.
        removeCallbacks(turnTask);
        turning = true;
        // The first turn comes after one full interval, not immediately.
        postDelayed(turnTask, turnDuration);
        return this;
    }

    /**
     * 暂停轮播 (如页面不可见时), 之后可再 startAutoTurn
     */
    public void pauseAutoTurn() {
        removeCallbacks(turnTask);
    }

    public void stopAutoTurn() {
        turning = false;
        removeCallbacks(turnTask);
    }

    public void destroy() {
        stopAutoTurn();
    }
}
