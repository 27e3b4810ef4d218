package com.renrevex.smartrefresh.layout.api;

/**
 * 下拉刷新 头接口
 */
public interface RefreshHeader extends RefreshInternal {
}
