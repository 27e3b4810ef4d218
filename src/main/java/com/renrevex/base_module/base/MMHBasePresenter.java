/*
 * Keeps the presenter's view between attach and detach; getView returns null before attach or
 * after detach, so subclasses must check it before calling the view.
 */
package com.renrevex.base_module.base;

/**
 * presenter的基类，以后p层都继承于它
 * attach时持有view，detach时释放，子类通过getView()拿到view（未绑定时为null）
 */
public class MMHBasePresenter<V extends IMMHBaseView> {

    private V view;

    /**
     * 绑定view；fragment基类自身就是IMMHBaseView，所以这里接收IMMHBaseView
     */
    @SuppressWarnings("unchecked")
    public void attach(IMMHBaseView view) {
        this.view = (V) view;
    }

    /**
     * 解绑view
     */
    public void detach() {
        this.view = null;
    }

    public V getView() {
        return view;
    }
}
