/*
 * Request tag ids that let the refund presenter tell its two calls apart.
 */
package com.renrevex.order_module.after_sales;

public interface IRefundOrderDetailsConfig {
    /**
     * 退款详情
     */
    int REFUND_ORDER_DETAILS = 123;

    /**
     * 取消退款
     */
    int CANCEL_REFUND_ORDER = 124;
}
