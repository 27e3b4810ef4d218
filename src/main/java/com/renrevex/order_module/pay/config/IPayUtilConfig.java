/*
 * Payment method codes: -1 means no payment, and 1 to 4 name the supported channels.
 */
package com.renrevex.order_module.pay.config;

/**
 * 配置支付管理类返回的支付方式
 */
public interface IPayUtilConfig {
    //无任何支付
    int PAY_WAY_NONE                 = -1;

    int PAY_WAY_WEIXIN                 = 1;

    int PAY_WAY_ALIPAY                 = 2;

    int PAY_WAY_BANK_TRANSGER         = 3;

    int PAY_WAY_UNIONPAY             = 4;

}
