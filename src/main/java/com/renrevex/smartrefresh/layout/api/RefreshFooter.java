package com.renrevex.smartrefresh.layout.api;

/**
 * 下拉刷新 尾接口
 */
public interface RefreshFooter extends RefreshInternal {

    /**
     *  设置没有更多数据了
     */
    boolean setNoMoreData(boolean noMoreData);
}
