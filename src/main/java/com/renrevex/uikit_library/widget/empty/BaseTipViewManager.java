/*
 * Keeps one host for a tip view: an Activity, a Fragment or a ViewGroup, whichever constructor was
 * used. It adds the view a subclass builds to that host, offset by topHeight pixels from the top.
 * The build methods pick the offset, then ask the subclass to apply it through
 * changeViewLayoutParams. onDestory hides the tip view and drops the host and listener references,
 * after which getContext returns null.
 */
package com.renrevex.uikit_library.widget.empty;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.renrevex.uikit_library.util.MMHResHelper;
import com.renrevex.uikit_library.util.MMHStatusBarHelper;

/**
 * 提示页（空数据、网络错误等）的宿主管理：提示页加在 Activity 内容区、Fragment 根布局或给定的 ViewGroup 上，
 * 距顶部 topHeight 像素（留出标题栏），由子类决定提示页的样式。
 */
public abstract class BaseTipViewManager {
    private Activity activity;
    private Fragment fragment;
    private ViewGroup viewGroup;
    /** 提示页距宿主顶部的像素 */
    protected int topHeight;
    protected OnTipViewClickListener onTipViewClickListener;

    public BaseTipViewManager(Activity activity) {
        this.activity = activity;
    }

    public BaseTipViewManager(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public BaseTipViewManager(Fragment fragment) {
        this.fragment = fragment;
    }

    /** 提示页铺满宿主 */
    public void build() {
        build(0);
    }

    /** 提示页从宿主顶部往下 topHeight 像素开始 */
    public void build(int topHeight) {
        // Stored before the call, so the subclass reads the new value in changeViewLayoutParams.
        this.topHeight = topHeight;
        changeViewLayoutParams();
    }

    /** 留出状态栏和标题栏（沉浸式页面） */
    public void buildHsionBar() {
        Context context = getContext();
        // Example: a 24px status bar and a 44px title bar give a 68px offset. Without a context
        // the offset is 0.
        build(context == null ? 0 : MMHStatusBarHelper.getStatusbarHeight(context) + MMHResHelper.getTitleBarHeight());
    }

    /** 默认：不留顶部空间 */
    public void buildDefult() {
        build(ITipViewConfig.IImgSizeConfig.TIP_VIEW_TOP_NULL);
    }

    public TipContentBean buildTipContentBean(int config) {
        return getTipContentBean(config);
    }

    /**
     * Subclasses can override this to supply their own content for a config value;
     * buildTipContentBean always goes through it.
     */
    protected TipContentBean getTipContentBean(int config) {
        return ErrorImageAndTxtUtils.getTipContentBean(config);
    }

    public void setOnTipViewClickListener(OnTipViewClickListener onTipViewClickListener) {
        this.onTipViewClickListener = onTipViewClickListener;
    }

    protected Context getContext() {
        if (activity != null) return activity;
        // Fragment.getContext returns null while the fragment is not attached, and so does this
        // method then.
        if (fragment != null) return fragment.getContext();
        return viewGroup == null ? null : viewGroup.getContext();
    }

    /** 把提示页加到宿主上，距顶部 topHeight */
    protected void addContentView(View view) {
        // Each constructor sets only one host, so exactly one branch applies; the order matches
        // getContext.
        if (activity != null) {
            ErrorViewUtils.addErrorLayout(activity, view, topHeight);
        } else if (fragment != null) {
            ErrorViewUtils.addErrorLayout(fragment, view, topHeight);
        } else {
            ErrorViewUtils.addErrorLayout(viewGroup, view, topHeight);
        }
    }

    /** 页面销毁时调用：隐藏提示页并放开宿主 */
    public void onDestory() {
        // hideTipView runs before the host fields are cleared, so the subclass can still reach the
        // host while hiding.
        hideTipView();
        activity = null;
        fragment = null;
        viewGroup = null;
        onTipViewClickListener = null;
    }

    /** topHeight 改变后更新已加入的提示页 */
    protected abstract void changeViewLayoutParams();

    public abstract void showTipView(int config);

    public abstract void showTipView(int config, TipContentBean tipContentBean);

    public abstract void hideTipView();
}
