/*
 * View callback that receives the text describing the last-used payment method.
 */
package com.renrevex.order_module.pay.api;

/**
 * 付款方式上次选择方式
 */
public interface IPayWayLastTimeView {
    void setLastTimeContent(String lastTimeContent);
}
