/*
 * Receives a UnionPay result as a success flag plus a failure message.
 */
package com.renrevex.order_module.pay.api;

/**
 * 银联支付结果的代理
 */
public interface IUnionPayMonitor {
    void unionMonitor(boolean success,String failMsg);
}
