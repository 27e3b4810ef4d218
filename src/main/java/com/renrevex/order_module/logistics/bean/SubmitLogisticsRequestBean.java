/*
 * No getters or setters exist, so the three values fixed by the constructor can be read only by
 * reflection, such as a JSON serializer.
 */
package com.renrevex.order_module.logistics.bean;

/**
 * 售后退货填写物流的请求参数
 */
public class SubmitLogisticsRequestBean {
    private String logisticsNo;
    private String logisticsType;
    private String orderAfterSaleId;

    public SubmitLogisticsRequestBean(String logisticsNo, String logisticsType, String orderAfterSaleId) {
        this.logisticsNo = logisticsNo;
        this.logisticsType = logisticsType;
        this.orderAfterSaleId = orderAfterSaleId;
    }
}
