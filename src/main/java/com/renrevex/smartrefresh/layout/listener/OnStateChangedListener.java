/*
 * Receives a RefreshState transition with the old state, the new state and the layout where it
 * happened.
 */
package com.renrevex.smartrefresh.layout.listener;

import com.renrevex.smartrefresh.layout.api.RefreshLayout;
import com.renrevex.smartrefresh.layout.constant.RefreshState;

/**
 * 刷新状态改变监听
 */
public interface OnStateChangedListener {
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
