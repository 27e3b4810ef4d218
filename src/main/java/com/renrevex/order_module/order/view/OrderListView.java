/*
 * Callbacks for starting a payment with a prepay id and for jumping to another page.
 */
package com.renrevex.order_module.order.view;

public interface OrderListView {

    /**
     * 开始支付调用
     * @param prepayid
     */
    void startPay(String prepayid);

    void jumpToOtherPage(int fromMarker, boolean fristBind);
}
