/*
 * Response model for one after-sale record: the request itself, server timestamps, return shipment
 * and address, bank details, and the goods and gifts involved. No field has a setter or a
 * constructor that sets it, so only reflection, as a JSON library uses, fills them, and omitted
 * members stay null, 0 or 0.0.
 */
package com.renrevex.order_module.after_sales.bean;

import com.renrevex.base_module.bean.PromotionGiftListBean;
import com.renrevex.base_module.bean.goods.OrderItemListBean;
import com.renrevex.net_library.renrevex.base.NetBaseBean;
import java.util.List;

/**
 * 售后单详情
 */
public class RefundOrderDetailsBean extends NetBaseBean {
    /**
     * Null when the response has no data member, so read it only after a null check.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 售后单id
         */
        private String orderAfterSaleId;
        /**
         * 售后编号
         */
        private String afterSaleNo;
        private String orderId;
        private String orderSubItemId;
        private String supplierNumber;
        /**
         * 售后类型：1、3 退款 2 赔付 4 退货退款
         */
        private int type;
        /**
         * 售后状态
         */
        private int status;
        private int afterSaleNum;
        private int totalBuyNumber;
        /**
         * A double, so decimal amounts such as 0.1 are not exact; round or use BigDecimal before
         * comparing or summing.
         */
        private double afterSalePrice;
        /**
         * 售后原因
         */
        private String afterSaleTypeName;
        private String buyerRemark;
        /**
         * 申请时间（毫秒）
         */
        private String createTime;
        /**
         * 审核截止时间（毫秒）
         */
        private long autoConfirmTime;
        /**
         * 服务器当前时间（毫秒）
         */
        private long nowTime;
        /**
         * These shipment fields share their names with those in LogisticsRefundBean and
         * SubmitLogisticsRequestBean; each is null when the JSON omits it.
         */
        private String logisticsNo;
        private String logisticsType;
        private String logisticsTypeName;
        /**
         * 退货地址
         */
        private SupplierReturnAddressBean supplierReturnAddress;
        /**
         * 支付方式，3 为银行转账
         */
        private int paymentType;
        private String bankName;
        private String bankNo;
        private String bankTypeName;
        /**
         * Both lists are null, not empty, when omitted, so guard before iterating.
         */
        private List<OrderItemListBean> orderItemList;
        private List<PromotionGiftListBean> orderGiftList;

        public String getOrderAfterSaleId() {
            return orderAfterSaleId;
        }

        public String getAfterSaleNo() {
            return afterSaleNo;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderSubItemId() {
            return orderSubItemId;
        }

        public String getSupplierNumber() {
            return supplierNumber;
        }

        /**
         * Raw code: 1 and 3 both mean refund, so a refund check has to test both values.
         */
        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public int getAfterSaleNum() {
            return afterSaleNum;
        }

        public int getTotalBuyNumber() {
            return totalBuyNumber;
        }

        public double getAfterSalePrice() {
            return afterSalePrice;
        }

        public String getAfterSaleTypeName() {
            return afterSaleTypeName;
        }

        public String getBuyerRemark() {
            return buyerRemark;
        }

        /**
         * Milliseconds held as a String, unlike the long timestamps, so it must be parsed before
         * date arithmetic; null or non-numeric text then throws.
         */
        public String getCreateTime() {
            return createTime;
        }

        public long getAutoConfirmTime() {
            return autoConfirmTime;
        }

        /**
         * Server time to measure autoConfirmTime against instead of the device clock:
         * autoConfirmTime 1,000,000 with nowTime 940,000 leaves 60,000 ms, one minute, whatever
         * the phone's clock says.
         */
        public long getNowTime() {
            return nowTime;
        }

        public String getLogisticsNo() {
            return logisticsNo;
        }

        public String getLogisticsType() {
            return logisticsType;
        }

        public String getLogisticsTypeName() {
            return logisticsTypeName;
        }

        /**
         * Null when the JSON has no address object; check it before reading the parts.
         */
        public SupplierReturnAddressBean getSupplierReturnAddress() {
            return supplierReturnAddress;
        }

        /**
         * Only code 3 is named; bankName, bankNo and bankTypeName belong with it, and 3 is bank
         * transfer in PaymentInfoBean too.
         */
        public int getPaymentType() {
            return paymentType;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankNo() {
            return bankNo;
        }

        public String getBankTypeName() {
            return bankTypeName;
        }

        public List<OrderItemListBean> getOrderItemList() {
            return orderItemList;
        }

        public List<PromotionGiftListBean> getOrderGiftList() {
            return orderGiftList;
        }

        /**
         * The address is stored in parts; a one-line address joins province, city, area and
         * address in that order.
         */
        public static class SupplierReturnAddressBean {
            private String realName;
            private String phoneNumber;
            private String provinceName;
            private String cityName;
            private String areaName;
            private String address;

            public String getRealName() {
                return realName;
            }

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public String getCityName() {
                return cityName;
            }

            public String getAreaName() {
                return areaName;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
