/*
 * Callback for a refresh request; it receives the layout to finish the refresh on.
 */
package com.renrevex.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.renrevex.smartrefresh.layout.api.RefreshLayout;

/**
 * 下拉刷新监听
 */
public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
