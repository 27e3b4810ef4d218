/*
 * Lets a header or footer reach its owning refresh layout and move that layout to another
 * RefreshState.
 */
package com.renrevex.smartrefresh.layout.api;

import com.renrevex.smartrefresh.layout.constant.RefreshState;

/**
 * 刷新布局交给头部/尾部的操控接口
 */
public interface RefreshKernel {
    RefreshLayout getRefreshLayout();

    /** 切换刷新布局的状态 */
    RefreshKernel setState(RefreshState state);
}
