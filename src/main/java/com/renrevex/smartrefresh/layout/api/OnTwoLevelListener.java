/*
 * Callback that receives the layout for two-level refresh and answers with a boolean.
 */
package com.renrevex.smartrefresh.layout.api;

/**
 * 二级刷新监听接口
 */
public interface OnTwoLevelListener {
    boolean onTwoLevel(RefreshLayout refreshLayout);
}
