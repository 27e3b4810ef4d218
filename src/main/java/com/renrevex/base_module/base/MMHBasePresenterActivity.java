/*
 * Activity base that owns one presenter. The base onCreate calls initPresenter, which creates the
 * presenter through createPresenter and attaches this activity as its view through an unchecked
 * cast to V, so subclasses must implement V. onDestroy detaches the presenter and drops it.
 */
package com.renrevex.base_module.base;

import com.renrevex.aopkit_library.utils.LogUtil;

/**
 * 定义一个activity的基类，其他所有类都继承与它
 */
 public abstract class MMHBasePresenterActivity<V extends IMMHBaseView, P extends MMHBasePresenter<V>> extends MMHBaseActivity {
    //基类的p层，以后p层都继承于它
    public P presenter;

    @Override
    protected void initPresenter() {
        // This runs inside MMHBaseActivity.onCreate before initView; createPresenter may return
        // null, and attach is then skipped.
        presenter = createPresenter();
        initPresenterAttach();
    }

    /**
     * 初始化presenter-attach
     */
    @Override
    protected void initPresenterAttach() {
        //绑定Activity
        if (presenter != null)
            presenter.attach((V) this);
    }

    /**
     * 实现创建自己的p实体
     */
    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detach runs after super.onDestroy. An exception from it is logged, not thrown, and
        // presenter is only set to null when detach succeeds.
        try {
            if (presenter != null) {
                presenter.detach();
                presenter = null;
            }
        }catch (Exception e){
            LogUtil.e(e);
        }
    }
}
