/*
 * Holds the three ids that identify an after-sale request: the order, the order detail item and
 * the after-sale record.
 */
package com.renrevex.order_module.after_sales.bean.request;

public class RefundInitRequestBean {
    String orderSubItemId; // 订单详情表id
    String orderId; //订单表（t_order）ID
    String orderAfterSaleId;// 售后单ID

    public RefundInitRequestBean(String orderId, String orderSubItemId, String orderAfterSaleId) {
        this.orderId = orderId;
        this.orderSubItemId = orderSubItemId;
        this.orderAfterSaleId = orderAfterSaleId;
    }
}
