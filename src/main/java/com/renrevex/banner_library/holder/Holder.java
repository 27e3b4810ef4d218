/*
 * Contract TurnBanner uses for each page: createView builds a fresh view, then updateUI binds that
 * page's item to it.
 */
package com.renrevex.banner_library.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播页面: 为每一页创建视图, 并把该页的数据显示到视图上
 */
public interface Holder<T> {
    View createView(Context context);

    void updateUI(View view, int position, T data);
}
