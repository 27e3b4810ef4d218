/*
 * Factory contract that builds a header for a given context and refresh layout.
 */
package com.renrevex.smartrefresh.layout.api;

import android.content.Context;

/**
 * 全局设置默认的 HeaderCreator
 */
public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
