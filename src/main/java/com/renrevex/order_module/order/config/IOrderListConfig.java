package com.renrevex.order_module.order.config;

/**
 * Title: 订单列表配置
 */
public interface IOrderListConfig {
    /**
     * 列表刷新
     */
    int ORDER_LIST_REFRESH = 123;
    /**
     * 刷新加载更多
     */
    int ORDER_LIST_LOADMORE = 124;
    /**
     * 退货
     */
    int ORDER_REFUND = 125;
}
