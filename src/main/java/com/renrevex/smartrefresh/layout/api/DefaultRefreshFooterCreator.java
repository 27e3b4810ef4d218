/*
 * Factory contract that builds a footer for a given context and refresh layout.
 */
package com.renrevex.smartrefresh.layout.api;

import android.content.Context;

/**
 * 全局设置默认的 FooterView
 */
public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
