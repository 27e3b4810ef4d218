/*
 * Base Fragment that wires setup hooks and one visibility signal. onAttach keeps the host when it
 * is an MMHBaseActivity, along with the application context. onCreateView calls initPresenter and
 * then initView, and onActivityCreated calls initData. onResume, onHiddenChanged and
 * setUserVisibleHint each call dispatchUserVisible only when the fragment is resumed, not hidden
 * and hinted visible; the first such moment calls onFirstUserVisible and later ones call
 * onReUserVisible. onDestroy cancels this fragment's requests through RequestManager, and a
 * loading view can be laid over the root view.
 */
package com.renrevex.base_module.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.renrevex.net_library.library.RequestManager;

/**
 * 定义一个fragment的基类，其他所有类都继承与它
 * 可见回调：第一次对用户可见调onFirstUserVisible，以后每次重新可见调onReUserVisible
 * （tab的show/hide、ViewPager的setUserVisibleHint、页面onResume都会触发）
 */
public abstract class MMHBaseFragment extends Fragment {

    //当前activity
    public MMHBaseActivity activity;

    //appContext
    protected Context appContext;

    //是否还没有对用户可见过
    private boolean isFirstVisible = true;

    //fragment的全局loading
    private View loadingView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // With any other host type, activity is not set, so subclasses must allow for it being
        // null.
        if (context instanceof MMHBaseActivity) {
            activity = (MMHBaseActivity) context;
        }
        appContext = context.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化presenter，再初始化View
        initPresenter();
        return initView(inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //View建好后初始化数据
        initData(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user-visible hint defaults to true, so a fragment outside a ViewPager counts as
        // visible on every resume, including each return to the app.
        if (!isHidden() && getUserVisibleHint()) {
            dispatchUserVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a fragment that is not yet resumed does nothing here; its onResume reports it
        // later.
        if (!hidden && isResumed()) {
            dispatchUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each entry point checks the other two conditions, so the signal fires at whichever comes
        // last; e.g. a page that is resumed but hidden waits for onHiddenChanged(false).
        if (isVisibleToUser && isResumed() && !isHidden()) {
            dispatchUserVisible();
        }
    }

    private void dispatchUserVisible() {
        if (isFirstVisible) {
            // Cleared before the hook runs, so a hook that causes another visibility event gets
            // onReUserVisible.
            isFirstVisible = false;
            onFirstUserVisible();
        } else {
            onReUserVisible();
        }
    }

    @Override
    public void onDestroy() {
        // 取消本页面发出的请求
        RequestManager.get().destroy(this);
        super.onDestroy();
    }

    /**
     * 初始化presenter
     */
    protected void initPresenter() {

    }

    /**
     * 初始化presenter关联
     */
    protected void initPresenterAttach() {

    }

    /**
     * 初始化布局
     */
    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    /**
     * 初始化数据
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 是否还未对用户可见过
     */
    public boolean isFirstVisible() {
        return isFirstVisible;
    }

    /**
     * 第一次对用户可见
     */
    protected void onFirstUserVisible() {

    }

    /**
     * 再次对用户可见
     */
    protected void onReUserVisible() {

    }

    public View getLoadingView() {
        return loadingView;
    }

    /**
     * loading加在fragment的根布局上，根布局不是ViewGroup时不加
     */
    public void addLoadingView(View view, ViewGroup.LayoutParams params) {
        // When the root view is missing or not a ViewGroup, nothing is added and loadingView is
        // not replaced.
        if (getView() instanceof ViewGroup) {
            loadingView = view;
            ((ViewGroup) getView()).addView(view, params);
        }
    }

    public void removeLoadingView() {
        if (loadingView != null && loadingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        // Cleared even when the view had no parent, so getLoadingView returns null afterwards.
        loadingView = null;
    }
}
