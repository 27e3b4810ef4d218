/*
 * Request body for submitting an after-sales application: order and sub-item ids, count, type,
 * remark, per-level damage counts, price, and a list of images. The int setters store their values
 * as decimal strings, so those fields hold text rather than numbers. Some fields can only be set
 * and have no getter. The nested OrderAfterSaleImageListBean pairs an image source with an image
 * type id.
 */
package com.renrevex.order_module.compensate.bean;

import java.util.List;

public class SubmitRefundRequestBean {
    private String orderId;
    private String orderSubItemId;
    private String afterSaleNum;
    private String type;
    private String buyerRemark;

    /**
     * The three damage counts are filled from ints; for example, setSlightNum(3) stores "3".
     */
    private String slightNum;//破损程度 轻微 数量
    private String moderateNum;//破损程度 中度 数量
    private String severeNum;//破损程度 重度 数量

    /**
     * Only settable; no getter reads it back.
     */
    private String orderAfterSaleId;
    private String afterSaleTypeId;//售后类型

    /**
     * Unlike the counts, the price stays a double.
     */
    private double afterSalePrice;

    private List<OrderAfterSaleImageListBean> orderAfterSaleImageList;

    /**
     * Converts to a string, so setAfterSaleNum(2) stores "2".
     */
    public void setAfterSaleNum(int afterSaleNum) {
        this.afterSaleNum = String.valueOf(afterSaleNum);
    }

    public double getAfterSalePrice() {
        return afterSalePrice;
    }

    public void setAfterSalePrice(double afterSalePrice) {
        this.afterSalePrice = afterSalePrice;
    }

    public void setAfterSaleTypeId(int afterSaleTypeId) {
        this.afterSaleTypeId = String.valueOf(afterSaleTypeId);
    }

    public String getBuyerRemark() {
        return buyerRemark;
    }

    public void setBuyerRemark(String buyerRemark) {
        this.buyerRemark = buyerRemark;
    }

    public void setModerateNum(int moderateNum) {
        this.moderateNum = String.valueOf(moderateNum);
    }

    public void setOrderAfterSaleId(String orderAfterSaleId) {
        this.orderAfterSaleId = orderAfterSaleId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderSubItemId() {
        return orderSubItemId;
    }

    public void setOrderSubItemId(String orderSubItemId) {
        this.orderSubItemId = orderSubItemId;
    }

    public void setSevereNum(int severeNum) {
        this.severeNum = String.valueOf(severeNum);
    }

    public void setSlightNum(int slightNum) {
        this.slightNum = String.valueOf(slightNum);
    }

    /**
     * Stored as text; setType(4) gives "4".
     */
    public void setType(int type) {
        this.type = String.valueOf(type);
    }

    public List<OrderAfterSaleImageListBean> getOrderAfterSaleImageList() {
        return orderAfterSaleImageList;
    }

    public void setOrderAfterSaleImageList(List<OrderAfterSaleImageListBean> orderAfterSaleImageList) {
        this.orderAfterSaleImageList = orderAfterSaleImageList;
    }

    public static class OrderAfterSaleImageListBean {
        private String imageSrc;
        private int imageTypeId;

        /**
         * Both values are set at construction, so an entry starts out complete.
         */
        public OrderAfterSaleImageListBean(String src, int imageTypeId) {
            this.imageSrc = src;
            this.imageTypeId = imageTypeId;
        }


        public String getImageSrc() {
            return imageSrc;
        }

        public void setImageSrc(String imageSrc) {
            this.imageSrc = imageSrc;
        }

        public int getImageTypeId() {
            return imageTypeId;
        }

        public void setImageTypeId(int imageTypeId) {
            this.imageTypeId = imageTypeId;
        }
    }
}
