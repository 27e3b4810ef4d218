/*
 * Callbacks that RefundOrderPresenter uses to show refund orders, the empty state and error
 * states. Load-more failures show no error view.
 */
package com.renrevex.order_module.order.view;

import com.renrevex.base_module.base.IMMHBaseView;
import com.renrevex.order_module.order.bean.OrderDataBean;

import java.util.List;

public interface RefundOrderView extends IMMHBaseView {
    /**
     * 更新订单列表
     * @param dataBeans
     */
    void updateOrderList(List<OrderDataBean.DataBeanX.DataBean> dataBeans, boolean b, boolean refresh);

    /**
     * 没有退款单
     */
    void showNoDataView();

    /**
     * 显示网络异常
     */
    void showNetEorrorView();

    void serverExption();

    /**
     * RefundOrderPresenter calls this after every response while the view is attached, whether it
     * succeeded or failed.
     */
    void requestComplete();
}
