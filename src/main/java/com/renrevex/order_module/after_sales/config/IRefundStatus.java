/*
 * Integer status codes of an after-sale request, from waiting audit to finished, plus cancel;
 * codes run 1 to 7, then 9.
 */
package com.renrevex.order_module.after_sales.config;

public interface IRefundStatus {

    public static final int WAIT_AUDIT = 1; // 等待审核
    public static final int REFUSED = 2; // 已拒绝
    public static final int AUDIT_SUCCESS_WAIT_REFUND = 3; //审核通过，等待退款
    public static final int WAIT_FILL_INFO = 4; //待填写物流信息
    public static final int WAIT_ACCEPT = 5; //待商家验货
    public static final int ACCEPT_SUCCESS_WAIT_REFUND = 6; //验货通过，等待退款
    public static final int FINISH = 7; //完成
    public static final int CANCEL = 9; //取消
}
