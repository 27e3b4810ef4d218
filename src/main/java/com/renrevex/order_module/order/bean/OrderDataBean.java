/*
 * Paged list response whose row type serves both the order list and the after-sale list. Shared
 * fields and after-sale fields come from the server, while tagerDate is local state kept with the
 * row. Several fields have setters, so a row can be edited in place after parsing.
 */
package com.renrevex.order_module.order.bean;

import com.renrevex.base_module.bean.PromotionGiftListBean;
import com.renrevex.base_module.bean.goods.OrderItemListBean;
import com.renrevex.net_library.renrevex.base.NetBaseBean;

import java.util.Date;
import java.util.List;

/**
 * 订单列表（也用于售后列表）：data 是分页，data.data 是本页订单
 */
public class OrderDataBean extends NetBaseBean {

    /**
     * Outer data is the page and its own data is the row list, so rows are reached as
     * getData().getData() with a null check at each level.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String orderId;
            /**
             * 订单状态（0 已失效 1 待支付 2 待发货 3 待收货 4 已完成 7 11 待发货的其他情况），售后列表里为售后状态
             */
            private int status;
            /**
             * 待支付剩余秒数
             */
            private long countTime;
            /**
             * 本地记录：首次展示倒计时的时间
             */
            private transient Date tagerDate;
            private String supplierNumber;
            private boolean hasRefund;
            private boolean sendFlag;
            private int buyNum;
            private double totalPrice;
            private List<OrderItemListBean> orderItemList;
            private List<PromotionGiftListBean> orderGiftList;
            // 售后列表
            private String orderAfterSaleId;
            /**
             * When a row's JSON lacks these after-sale members they stay null, 0.0 or 0.
             */
            private double afterSalePrice;
            private int totalBuyNumber;
            /**
             * 售后类型：2 赔付 4 退货退款 其他 仅退款
             */
            private int type;

            public String getOrderId() {
                return orderId;
            }

            /**
             * In the order list codes 2, 7 and 11 all count as awaiting shipment, so a check for
             * that state has to test all three.
             */
            public int getStatus() {
                return status;
            }

            /**
             * Seconds, while OrderDetailBean uses millisecond timestamps; multiply by 1000 before
             * mixing them, e.g. 900 s is 900,000 ms.
             */
            public long getCountTime() {
                return countTime;
            }

            /**
             * Transient, so Gson by default neither reads nor writes it and it lives only in
             * memory; the seconds left can be taken as countTime minus seconds elapsed since this
             * date, e.g. 900 with 300 elapsed leaves 600.
             */
            public Date getTagerDate() {
                return tagerDate;
            }

            public void setTagerDate(Date tagerDate) {
                this.tagerDate = tagerDate;
            }

            public String getSupplierNumber() {
                return supplierNumber;
            }

            public void setSupplierNumber(String supplierNumber) {
                this.supplierNumber = supplierNumber;
            }

            public boolean isHasRefund() {
                return hasRefund;
            }

            public boolean isSendFlag() {
                return sendFlag;
            }

            public int getBuyNum() {
                return buyNum;
            }

            public void setBuyNum(int buyNum) {
                this.buyNum = buyNum;
            }

            public double getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(double totalPrice) {
                this.totalPrice = totalPrice;
            }

            public List<OrderItemListBean> getOrderItemList() {
                return orderItemList;
            }

            /**
             * Stores the given list reference without copying it.
             */
            public void setOrderItemList(List<OrderItemListBean> orderItemList) {
                this.orderItemList = orderItemList;
            }

            public List<PromotionGiftListBean> getOrderGiftList() {
                return orderGiftList;
            }

            public void setOrderGiftList(List<PromotionGiftListBean> orderGiftList) {
                this.orderGiftList = orderGiftList;
            }

            public String getOrderAfterSaleId() {
                return orderAfterSaleId;
            }

            public double getAfterSalePrice() {
                return afterSalePrice;
            }

            public int getTotalBuyNumber() {
                return totalBuyNumber;
            }

            /**
             * Only 2 and 4 are named; any other value, including 0 from a missing member, counts
             * as refund only.
             */
            public int getType() {
                return type;
            }
        }
    }
}
