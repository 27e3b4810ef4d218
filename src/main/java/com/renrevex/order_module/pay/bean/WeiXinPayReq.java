package com.renrevex.order_module.pay.bean;

/**
 * 微信支付请求（PayActivity.payByWeixin 的参数，内容走 PaymentInfoBean.DataBean.WxPaymentBean）
 */
public class WeiXinPayReq {
}
