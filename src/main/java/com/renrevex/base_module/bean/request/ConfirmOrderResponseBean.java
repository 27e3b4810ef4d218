/*
 * Payment setup data for one order: the parsed response fields plus a DataBean with ids, total
 * price, three timestamps, the receiving company's bank account for a transfer, and the banks the
 * transfer can use.
 */
package com.renrevex.base_module.bean.request;

import com.renrevex.base_module.bean.settlement.confirm.SettlementConfirmBankTypeBean;
import com.renrevex.net_library.renrevex.base.NetBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 支付初始化信息：订单金额、时间（毫秒）和对公转账的收款信息
 */
public class ConfirmOrderResponseBean extends NetBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable, and so is SettlementConfirmBankTypeBean, so the whole block can travel as one
     * Serializable extra.
     */
    public static class DataBean implements Serializable {
        private String orderId;
        private String orderNo;
        private double totalPrice;
        private long createTime;
        /**
         * Because nowTime comes in the same response as expireTime, expireTime minus nowTime is
         * the time left measured on one clock; for example a difference of 900000 is 15 minutes.
         */
        private long expireTime;
        private long nowTime;
        private String companyName;
        private String companyBankName;
        private String companyBankNo;
        private List<SettlementConfirmBankTypeBean> bankTypeList;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public long getNowTime() {
            return nowTime;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyBankName() {
            return companyBankName;
        }

        public String getCompanyBankNo() {
            return companyBankNo;
        }

        public List<SettlementConfirmBankTypeBean> getBankTypeList() {
            return bankTypeList;
        }
    }
}
