package com.renrevex.order_module.order.config;

/**
 * Title: 订单列表fragments
 */
public interface IOrderListFragment {
    /**
     * 订单列表Tab数量
     */
    int ORDERLIST_TAB_COUNT = 5;

    /**
     * 全部
     */
    int ORDER_TABINDEX_ONE = 0;
    /**
     * 待支付
     */
    int ORDER_TABINDEX_WAIT_TWO = 1;
    /**
     * 待发货
     */
    int ORDER_TABINDEX_WAIT_THREE = 2;
    /**
     * 待收货
     */
    int ORDER_TABINDEX_WAIT_FOUR = 3;
    /**
     * 已完成
     */
    int ORDER_TABINDEX_WAIT_FIVE = 4;


}
