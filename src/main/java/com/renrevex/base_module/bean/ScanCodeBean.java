/*
 * Read-only holder for the two fields parsed from a scanned code's JSON content.
 */
package com.renrevex.base_module.bean;

/**
 * 扫码得到的json内容，type为1时是支付码，orderId为要支付的订单
 */
public class ScanCodeBean {
    private int type;
    private String orderId;

    public int getType() {
        return type;
    }

    public String getOrderId() {
        return orderId;
    }
}
