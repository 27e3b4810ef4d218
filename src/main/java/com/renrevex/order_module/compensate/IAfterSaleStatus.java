/*
 * Integer codes for an after-sale's progress: not refunded, refund or compensation in progress,
 * and finished.
 */
package com.renrevex.order_module.compensate;

public interface IAfterSaleStatus {
    /**
     * 未退款
     */
    int REFUND_NONE = 1;
    /**
     * 退款/赔付中
     */
    int REFUND_ING = 2;
    /**
     * 退款/赔付完成
     */
    int REFUND_FINISH = 3;
}
