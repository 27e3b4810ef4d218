/*
 * Callbacks that AllOrderPresenter uses to show order rows, the empty state, network errors and
 * server errors. isRefresh separates a refresh from a load-more.
 */
package com.renrevex.order_module.order.view;

import com.renrevex.order_module.order.bean.OrderDataBean;

import java.util.List;

/**
 * 订单列表界面
 */
public interface AllOrderView {
    /**
     * 更新订单列表
     *
     * @param item
     */
    void updateOrderList(List<OrderDataBean.DataBeanX.DataBean> item, boolean hasNextPage, boolean isRefresh);

    /**
     * 没有订单
     */
    void showNoDataView(boolean isRefresh);

    /**
     * 显示网络异常
     */
    void showNetEorrorView(boolean isRefresh);

    /**
     * AllOrderPresenter calls this when the error code is -1.
     */
    void serverExption(boolean isRefresh);
}
