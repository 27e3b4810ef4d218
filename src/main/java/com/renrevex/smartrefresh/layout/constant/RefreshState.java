package com.renrevex.smartrefresh.layout.constant;

/**
 * 刷新布局的状态
 */
public enum RefreshState {
    None,
    /** 下拉中, 未到刷新高度 */
    PullDownToRefresh,
    /** 下拉已过头部高度, 松手即刷新 */
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    /** 上拉中, 未到加载高度 */
    PullUpToLoad,
    /** 上拉已过尾部高度, 松手即加载 */
    ReleaseToLoad,
    Loading,
    LoadFinish
}
