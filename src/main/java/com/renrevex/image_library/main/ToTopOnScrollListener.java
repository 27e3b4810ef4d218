/*
 * Shows a back-to-top ImageView once a RecyclerView has been scrolled past a threshold, and hides
 * it again below that point. It tracks the offset by summing each vertical scroll delta.
 */
package com.renrevex.image_library.main;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 返回顶部滑动监听
 */
public class ToTopOnScrollListener extends RecyclerView.OnScrollListener {

    private ImageView topView;

    private int totalHeight; // 累积的纵向滑动距离

    private int showHeight;

    public ToTopOnScrollListener(ImageView topView) {
        this.topView = topView;
        // With a threshold of 0, any net downward scroll shows the view.
        this.showHeight = 0;
    }

    public ToTopOnScrollListener(ImageView topView, int showHeight) {
        this.topView = topView;
        this.showHeight = showHeight;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Summed before the null check, so the offset keeps counting even without a view. With
        // showHeight 50, dy values 30, 50, -90 give totals 30, 80, -10, so the view goes gone,
        // visible, then gone.
        totalHeight += dy;
        if (topView == null) {
            return;
        }
        if (totalHeight>showHeight) {
            topView.setVisibility(View.VISIBLE);
        } else {
            topView.setVisibility(View.GONE);
        }
    }

}
