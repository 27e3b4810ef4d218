/*
 * Controls a pull-to-refresh container. It exposes the container view and current state, ends a
 * refresh or load as success or failure, and switches no-more-data mode on or off. The finishing
 * and setting methods return the layout so calls can be chained.
 */
package com.renrevex.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.renrevex.smartrefresh.layout.constant.RefreshState;

/**
 * 刷新布局
 */
public interface RefreshLayout {
    ViewGroup getLayout();

    RefreshState getState();

    /** 完成刷新 (成功), 并恢复可加载更多 */
    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    /** 完成加载 (成功) */
    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(boolean success);

    /** 完成加载并标记没有更多数据 */
    RefreshLayout finishLoadMoreWithNoMoreData();

    /** 设置是否没有更多数据 (为 true 时上拉不再加载) */
    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout resetNoMoreData();

    /** 关闭正在打开的头部或尾部 */
    RefreshLayout closeHeaderOrFooter();
}
