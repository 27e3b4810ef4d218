/*
 * Fragment base that owns one presenter and is itself an IMMHBaseView. When the base fragment
 * calls initPresenter, the presenter comes from createPresenter and is attached to this fragment.
 * onDestroy detaches it and clears it.
 */
package com.renrevex.base_module.base;

import com.renrevex.aopkit_library.utils.LogUtil;

/**
 * 定义一个fragment的基类，其他所有类都继承与它
 */

public abstract class MMHBasePresenterFragment<V extends IMMHBaseView, P extends MMHBasePresenter<V>> extends MMHBaseFragment implements IMMHBaseView {

    //基类的p层，以后p层都继承于它
    public P presenter;

    @Override
    protected void initPresenter() {
        // createPresenter may return null, and attaching is then skipped.
        presenter = createPresenter();
        initPresenterAttach();
    }

    /**
     * 实现创建自己的p实体
     */
    protected abstract P createPresenter();

    @Override
    protected void initPresenterAttach() {
        //绑定Fragment
        if (presenter != null)
            presenter.attach(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detach happens after super.onDestroy. A failure is logged and leaves presenter still
        // set.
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
