/*
 * List popup base: the constructor stores the content view, its context and the data, then runs
 * the subclass hooks in a fixed order.
 */
package com.renrevex.base_module.widget.picker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

/**
 * 带列表的PopupWindow基类：构造时依次调用beforeInitWeNeedSomeParams、initViews、initEvents、init
 */
public abstract class BasePopupWindowForListView<T> extends PopupWindow {
    protected View mContentView;
    protected Context context;
    protected List<T> mDatas;

    public BasePopupWindowForListView(View contentView, int width, int height, boolean focusable, List<T> datas, Object... params) {
        super(contentView, width, height, focusable);
        this.mContentView = contentView;
        this.context = contentView.getContext();
        this.mDatas = datas;
        // The params hook is skipped when nothing is passed, so subclasses cannot count on it
        // running.
        if (params != null && params.length > 0) {
            beforeInitWeNeedSomeParams(params);
        }
        // A transparent background plus outside touch lets a tap outside close the window.
        setBackgroundDrawable(new ColorDrawable(0));
        setTouchable(true);
        setOutsideTouchable(true);
        // These hooks run inside the superclass constructor, before the subclass's own field
        // initializers.
        initViews();
        initEvents();
        init();
    }

    protected abstract void beforeInitWeNeedSomeParams(Object... params);

    public abstract void initViews();

    public abstract void initEvents();

    public abstract void init();

    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }
}
