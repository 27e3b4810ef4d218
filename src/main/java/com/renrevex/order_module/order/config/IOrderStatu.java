package com.renrevex.order_module.order.config;

/**
 * Title: 订单状态
 */
public interface IOrderStatu {
    /**
     * 过程中
     */
    int ORDER_TYPE_IDEL = -100;
    /**
     * 过程中
     */
    int ORDER_TYPE_TIME_OUT = 0;
    /**
     * 待支付
     */
    int ORDER_TYPE_WAIT_PAY = 1;
    /**
     * 待发货
     */
    int ORDER_TYPE_WAIT_DELIVER = 2;
    /**
     * 待收货
     */
    int ORDER_TYPE_WAIT_RECEIVE = 3;
    /**
     * 已完成
     */
    int ORDER_TYPE_FINISH = 4;
    /**
     * 已退货
     */
    int ORDER_TYPE_REFUND = 6;

    /**
     * 审核中
     */
    int ORDER_WAIT_AUDIT = 11;

    /**
     * 退货审核中
     */
    int ORDER_TYPE_REFUNDING = 7;

    /**
     * 所有
     */
    int ORDER_TYPE_ALL = -1;
}
