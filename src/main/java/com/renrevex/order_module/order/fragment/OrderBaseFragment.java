/*
 * Base class for the order-list tab fragments. It holds the tab type, the host OrderListView and a
 * flag marking that an order's status changed. Subclasses supply splashDatas and the refresh check
 * isOnResumeSplashViews.
 */
package com.renrevex.order_module.order.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrevex.base_module.base.MMHBaseFragment;
import com.renrevex.order_module.order.view.OrderListView;

public abstract class OrderBaseFragment extends MMHBaseFragment {
    /**
     * Set by the factory, or, if still null, taken from the host activity in onActivityCreated.
     */
    public OrderListView orderListView;
    /**
     * 标识订单状态是否改变
     */
    private boolean orderStatusChange = false;
    /**
     * tab 类型
     */
    public int tabType = 0;

    /**
     * Returns this so the factory can chain it right after the constructor.
     */
    public OrderBaseFragment initTabType(int tabType) {
        this.tabType = tabType;
        return this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This fallback applies only when no view was injected and the host activity implements
        // OrderListView.
        if (orderListView == null && activity != null && activity instanceof OrderListView) {
            this.orderListView = (OrderListView) activity;
        }
    }

    public abstract void splashDatas(boolean showLoading);

    /**
     * 继续支付
     */
    public void startPay(String orderId) {
        // Requires orderListView to be set first, by setOrderListView or onActivityCreated.
        orderListView.startPay(orderId);
    }

    /**
     * 跳转到其他页面
     */
    public void jumpToOtherPage(int payDatas, boolean orderId) {
        if (orderListView != null) orderListView.jumpToOtherPage(payDatas, orderId);
    }

    public void setOrderListView(OrderListView orderListView) {
        this.orderListView = orderListView;
    }

    /**
     * 设置订单状态发生改变
     */
    public void setOrderStatusChange(boolean orderStatusChange) {
        this.orderStatusChange = orderStatusChange;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // The default creates no view, so subclasses override it to inflate their layout.
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /***
     * 判断当前Fragment是否需要刷新数据
     * 判断规则：订单列表条目如果为0，那么需要刷新，如果不为0，根据订单状态是否发生改变判断是否需要刷新订单列表
     */
    public abstract boolean isOnResumeSplashViews();

    public boolean isOrderStatusChange() {
        return orderStatusChange;
    }

}
