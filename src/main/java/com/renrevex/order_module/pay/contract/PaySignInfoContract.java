/*
 * View callbacks for fetching payment sign info: Alipay gets the full data bean, WeChat Pay only
 * its nested payment parameters, bank transfer just a success signal with no signature, and any
 * failed request an ErrorBean.
 */
package com.renrevex.order_module.pay.contract;

import com.renrevex.base_module.base.IMMHBaseView;
import com.renrevex.net_library.library.bean.ErrorBean;
import com.renrevex.order_module.pay.bean.PaymentInfoBean;

public interface PaySignInfoContract {

    interface View extends IMMHBaseView {

        /**
         * 支付宝获取的签名信息
         * @param alipaySignInfo 支付宝sign_info
         */
        void aliPayInfoData(PaymentInfoBean.DataBean alipaySignInfo);

        /**
         * 微信支付需要的信息
         * @param weixinSignInfo 微信支付需要的参数
         */
        void weixinPayInfoData(PaymentInfoBean.DataBean.WxPaymentBean weixinSignInfo);

        /**
         * 银联支付，该接口不需要返回签名信息
         */
        void bankTransSuccess();

        /**
         * 访问支付信息错误
         * @param errMsg 错误描述
         */
        void requestFails(ErrorBean errMsg);
    }
}
