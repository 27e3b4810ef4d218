/*
 * Callback that configures a refresh layout, given its context.
 */
package com.renrevex.smartrefresh.layout.api;

import android.content.Context;

/**
 * 全局默认初始化器接口
 */
public interface DefaultRefreshInitializer {
    void initialize(Context context, RefreshLayout layout);
}
