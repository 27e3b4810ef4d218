/*
 * Receives timer ticks as a map keyed by adapter position.
 */
package com.renrevex.order_module.order.waitpaytimer;

import java.util.Map;

/**
 * 待支付订单回调
 */
public interface IWaitPayCallback {
    void refreshView(Map<Integer, Integer> map);
}
