package com.renrevex.smartrefresh.layout.api;

import android.view.View;

/**
 * 滚动边界判断
 */
public interface ScrollBoundaryDecider {
    /**
     * 越过边界后是否可以再拖动
     *
     * @param content 内容实体 View
     * @return true 可以继续拖动, false 不可以
     */
    boolean canRefresh(View content);

    /**
     * 越过边界后是否可以再拖动
     *
     * @param content 内容实体 View
     * @return true 可以继续拖动, false 不可以
     */
    boolean canLoadMore(View content);
}
