/*
 * Request tags that tell normal-order and return/exchange logistics queries apart in
 * LogisticPresenter's shared callbacks.
 */
package com.renrevex.order_module.logistics;

public interface ILogisticsConfig {

    /**
     * 查询普通订单物流
     */
    int NORMAL_LOGISTICS = 123;

    /**
     * 查询退换货商品物流
     */
    int REFUND_LOGISTICS = 124;
}
