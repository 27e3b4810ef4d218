/*
 * Callback that receives the PayWayBeans entry chosen as the payment method.
 */
package com.renrevex.order_module.pay.api;

import com.renrevex.order_module.pay.bean.PayWayBeans;

/**
 * 支付方式选择类代理
 */
public interface IChooseWays {
    void choosePayWays(PayWayBeans payWayBeans);
}
