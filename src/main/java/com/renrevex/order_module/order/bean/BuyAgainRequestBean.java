/*
 * Carries the order id and the sub-order item ids for a buy-again request. The constructor sets
 * both values, and the setters can replace either one afterwards.
 */
package com.renrevex.order_module.order.bean;

import java.util.List;

/**
 * 再次购买请求对象bean
 */
public class BuyAgainRequestBean {
    /**
     * 订单编号
     */
    private String orderId;
    /**
     * 子订单id
     */
    private List<String> orderItemSubIds;

    /**
     * The list reference is stored exactly as passed, so the caller's later changes to it show up
     * here; null is accepted.
     */
    public BuyAgainRequestBean(String orderId, List<String> orderItemSubIds) {
        this.orderId = orderId;
        this.orderItemSubIds = orderItemSubIds;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public List<String> getOrderItemSubIds() {
        return orderItemSubIds;
    }

    public void setOrderItemSubIds(List<String> orderItemSubIds) {
        this.orderItemSubIds = orderItemSubIds;
    }
}
