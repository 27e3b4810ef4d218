/*
 * Holds the parameters of one payment request, set one at a time through setters. The class has no
 * getters, so its fields are only read from outside its own code. paymentType uses the codes in
 * the class comment, and the bank fields belong to bank transfer.
 */
package com.renrevex.order_module.pay.bean.request;

/**
 * 支付请求参数：订单、支付方式（1 微信 2 支付宝 3 银行转账）、是否重新支付、转账的银行信息
 */
public class PayInfoRequestBean {
    private String orderId;
    private int paymentType;
    private boolean rePayFlag;
    private String bankName;
    private String bankType;
    private String bankNo;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public void setRePayFlag(boolean rePayFlag) {
        this.rePayFlag = rePayFlag;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }
}
