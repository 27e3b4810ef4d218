/*
 * Holds the request tag constant that marks order-detail requests and their responses.
 */
package com.renrevex.order_module.orderdetail;

public interface IOrderDetailsConfig {
    /***
     * 订单详情的请求tag
     */
    int ORDER_DETAILS = 123;
}
