/*
 * Response model telling the client how to pay one order, where paymentType decides whether body
 * or wxPayment is used. Unlike the read-only beans, data and each DataBean field have setters, so
 * the object can also be built or changed in code, while WxPaymentBean stays read-only.
 */
package com.renrevex.order_module.pay.bean;

import com.renrevex.net_library.renrevex.base.NetBaseBean;

/**
 * 支付信息：paymentType 1 微信（wxPayment），2 支付宝（body 为 orderInfo），3 银行转账
 */
public class PaymentInfoBean extends NetBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int paymentType;
        private String orderId;
        /**
         * 支付宝 orderInfo
         */
        private String body;
        /**
         * Read it only when paymentType is 1; it stays null if the JSON omits it.
         */
        private WxPaymentBean wxPayment;

        public int getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(int paymentType) {
            this.paymentType = paymentType;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        /**
         * An opaque string that nothing here parses or checks.
         */
        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public WxPaymentBean getWxPayment() {
            return wxPayment;
        }

        public void setWxPayment(WxPaymentBean wxPayment) {
            this.wxPayment = wxPayment;
        }

        /**
         * All six values are Strings, timeStamp included, matching the String fields of the WeChat
         * SDK's PayReq, so they copy over without conversion.
         */
        public static class WxPaymentBean {
            private String partnerId;
            private String prepayId;
            private String packageValue;
            private String nonceStr;
            private String timeStamp;
            private String paySign;

            public String getPartnerId() {
                return partnerId;
            }

            public String getPrepayId() {
                return prepayId;
            }

            public String getPackageValue() {
                return packageValue;
            }

            public String getNonceStr() {
                return nonceStr;
            }

            public String getTimeStamp() {
                return timeStamp;
            }

            public String getPaySign() {
                return paySign;
            }
        }
    }
}
