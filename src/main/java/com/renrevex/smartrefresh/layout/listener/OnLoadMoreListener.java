/*
 * Callback for a load-more request; it receives the layout to finish the load on.
 */
package com.renrevex.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.renrevex.smartrefresh.layout.api.RefreshLayout;

/**
 * 上拉加载监听
 */
public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
