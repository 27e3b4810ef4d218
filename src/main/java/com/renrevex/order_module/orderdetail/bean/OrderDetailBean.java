/*
 * Response model for one order's detail: amounts, server timestamps for countdowns, transfer
 * proof, receiver, after-sale eligibility, and goods and gifts. Most fields are read-only through
 * getters; status and both lists also have setters, so a loaded order can be changed in place.
 */
package com.renrevex.order_module.orderdetail.bean;

import com.renrevex.base_module.bean.PromotionGiftListBean;
import com.renrevex.base_module.bean.goods.OrderItemListBean;
import com.renrevex.net_library.renrevex.base.NetBaseBean;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailBean extends NetBaseBean {

    /**
     * Null when the response lacks data; check before reading.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 订单id
         */
        private String orderId;
        private String orderNo;
        /**
         * 订单状态
         */
        private int status;
        private int buyNum;
        /**
         * 买家留言
         */
        private String buyerRemark;
        /**
         * 商品金额
         */
        private double totalPrice;
        /**
         * 运费
         */
        private double freightPrice;
        /**
         * 优惠券抵扣
         */
        private double counponPrice;
        /**
         * 促销优惠
         */
        private double promotionPrice;
        /**
         * 实付金额
         */
        private double shouldPrice;
        /**
         * 下单时间（毫秒）
         */
        private String createTime;
        /**
         * 支付截止时间（毫秒）
         */
        private long expireTime;
        /**
         * 服务器当前时间（毫秒）
         */
        private long nowTime;
        /**
         * 自动确认收货时间（毫秒）
         */
        private long autoConfirmTime;
        /**
         * 转账凭证备注
         */
        private String backPictureRemark;
        /**
         * 转账凭证图片
         */
        private List<String> backPictureUrls;
        private String receiverName;
        private String receiverPhoneNumber;
        private String receiverAddress;
        private String supplierNumber;
        /**
         * 可申请售后
         */
        private boolean afterSaleFlag;
        private List<OrderItemListBean> orderItemList;
        private List<PromotionGiftListBean> orderGiftList;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Changes only this in-memory bean; nothing here sends the new status anywhere.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public int getBuyNum() {
            return buyNum;
        }

        public String getBuyerRemark() {
            return buyerRemark;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public double getFreightPrice() {
            return freightPrice;
        }

        public double getCounponPrice() {
            return counponPrice;
        }

        public double getPromotionPrice() {
            return promotionPrice;
        }

        /**
         * Taken as sent, never computed here; a check such as 100 + 10 - 5 - 15 = 90 from
         * totalPrice, freightPrice, counponPrice and promotionPrice needs a tolerance, since
         * doubles do not hold most decimal amounts exactly.
         */
        public double getShouldPrice() {
            return shouldPrice;
        }

        /**
         * Milliseconds as a String, unlike the long timestamps, so parse it before date
         * arithmetic.
         */
        public String getCreateTime() {
            return createTime;
        }

        /**
         * Time left to pay is expireTime minus nowTime, both server times: 1,800,000 minus
         * 1,200,000 gives 600,000 ms, ten minutes; zero or less means the deadline has passed.
         */
        public long getExpireTime() {
            return expireTime;
        }

        public long getNowTime() {
            return nowTime;
        }

        /**
         * A server timestamp, so measure it against nowTime the same way as expireTime rather than
         * against the device clock.
         */
        public long getAutoConfirmTime() {
            return autoConfirmTime;
        }

        public String getBackPictureRemark() {
            return backPictureRemark;
        }

        /**
         * Null, not empty, when the JSON omits the list.
         */
        public List<String> getBackPictureUrls() {
            return backPictureUrls;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getReceiverPhoneNumber() {
            return receiverPhoneNumber;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public String getSupplierNumber() {
            return supplierNumber;
        }

        /**
         * A missing member leaves false, so eligibility shows only when the server sends true.
         */
        public boolean isAfterSaleFlag() {
            return afterSaleFlag;
        }

        public List<OrderItemListBean> getOrderItemList() {
            return orderItemList;
        }

        public void setOrderItemList(List<OrderItemListBean> orderItemList) {
            this.orderItemList = orderItemList;
        }

        public List<PromotionGiftListBean> getOrderGiftList() {
            return orderGiftList;
        }

        public void setOrderGiftList(List<PromotionGiftListBean> orderGiftList) {
            this.orderGiftList = orderGiftList;
        }
    }
}
