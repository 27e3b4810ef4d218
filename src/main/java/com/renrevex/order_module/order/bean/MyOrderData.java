/*
 * Serializable holder of one order's fields, read and written through getters and setters with no
 * validation, so any int or string is accepted as given. getItemStrs is the only member that
 * derives a value: it joins the item ids of the goods list into one comma-separated string. Most
 * fields default to Java's zero, false or null. isTipsShow is the exception and starts as true.
 */
package com.renrevex.order_module.order.bean;

import com.renrevex.easemob_module.bean.ShoppingCartDetails;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class MyOrderData implements Serializable {

    private String orderNo;

    private int orderStatus;

    private String shopId;

    private String shopName;

    /**
     * Kept as a raw float. formatPayPrice is a separate string, and nothing here derives one from
     * the other, so each must be set on its own.
     */
    private float payPrice;

    private String companyId;

    private String warehouseName;//小区名称

    private String warehouseId;//小区id

    private String createTime;

    /**
     * remainMinutes, tagerDate and cardeTime are independent plain values; no code in this class
     * computes one from another.
     */
    private int remainMinutes;

    /**
     * The getter returns the same Date instance, so a caller that mutates it changes this order's
     * value too.
     */
    private Date tagerDate;

    private int cardeTime;

    private int deliveryId;

    private int orderType;

    private int subType;

    /**
     * The element type is serialized along with this object, so it must itself be serializable for
     * the whole order to serialize.
     */
    private List<ShoppingCartDetails> goodsList;

    private boolean allowBuy;

    private boolean haveRefund;

    private int itemCount;

    private boolean isShowLogistics;


    private int compoentType;
    private int platformSource;
    private int pickType;
    private String pickShopId;
    private String pickShopName;
    private String platformName;


    private boolean canModifyAddr;

    /**
     * 操作模式
     */
    private int dealingType;

    /**
     * 支付状态
     */
    private int payLockType;

    /**
     * 关系类型
     */
    private int relationType;

    private boolean posOrder;
    /**
     * These five fields are package-private, so classes in the same package can read or write them
     * directly, without the accessors.
     */
    int depositStatus;//押金状态
    String formatPayPrice;//格式化好的支付价格
    boolean confirmFlag;//是否有确认收货按钮
    boolean scanBtn;
    String receiveCode;

    public String getReceiveCode() {
        return receiveCode;
    }

    public void setReceiveCode(String receiveCode) {
        this.receiveCode = receiveCode;
    }

    public boolean isPosOrder() {
        return posOrder;
    }

    public void setPosOrder(boolean posOrder) {
        this.posOrder = posOrder;
    }

    public int getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }

    public String getFormatPayPrice() {
        return formatPayPrice;
    }

    public void setFormatPayPrice(String formatPayPrice) {
        this.formatPayPrice = formatPayPrice;
    }

    public int getSubType() {
        return subType;
    }

    public boolean isConfirmFlag() {
        return confirmFlag;
    }

    public void setConfirmFlag(boolean confirmFlag) {
        this.confirmFlag = confirmFlag;
    }

    public boolean isScanBtn() {
        return scanBtn;
    }

    public void setScanBtn(boolean scanBtn) {
        this.scanBtn = scanBtn;
    }

    /**
     * Walks the goods list and appends each item id, with a comma between ids but none after the
     * last. Worked case: ids A, B, C give "A,B,C", and a single id A gives "A". A null or empty
     * list returns an empty string, never null.
     */
    public String getItemStrs() {
        StringBuilder builder = new StringBuilder();
        if(getGoodsList() != null && getGoodsList().size() >0){
            for (int i = 0; i < getGoodsList().size(); i++) {
                ShoppingCartDetails cartDetails = getGoodsList().get(i);
                builder.append(cartDetails.getItemId());
                if(i != getGoodsList().size()-1){
                    builder.append(",");
                }
            }
        }
        return builder.toString();
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setCardeTime(int cardeTime) {
        this.cardeTime = cardeTime;
    }

    public int getCardeTime() {
        return cardeTime;
    }

    public void setTagerDate(Date tagerDate) {
        this.tagerDate = tagerDate;
    }

    public Date getTagerDate() {
        return tagerDate;
    }


    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public float getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(float payPrice) {
        this.payPrice = payPrice;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public int getRemainMinutes() {
        return remainMinutes;
    }

    public void setRemainMinutes(int remainMinutes) {
        this.remainMinutes = remainMinutes;
    }

    public int getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(int deliveryId) {
        this.deliveryId = deliveryId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public List<ShoppingCartDetails> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<ShoppingCartDetails> goodsList) {
        this.goodsList = goodsList;
    }

    public boolean isAllowBuy() {
        return allowBuy;
    }

    public void setAllowBuy(boolean allowBuy) {
        this.allowBuy = allowBuy;
    }

    public boolean isHaveRefund() {
        return haveRefund;
    }

    public void setHaveRefund(boolean haveRefund) {
        this.haveRefund = haveRefund;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getCompoentType() {
        return compoentType;
    }

    public void setCompoentType(int compoentType) {
        this.compoentType = compoentType;
    }

    public int getPlatformSource() {
        return platformSource;
    }

    public void setPlatformSource(int platformSource) {
        this.platformSource = platformSource;
    }

    public int getPickType() {
        return pickType;
    }

    public void setPickType(int pickType) {
        this.pickType = pickType;
    }

    public String getPickShopId() {
        return pickShopId;
    }

    public void setPickShopId(String pickShopId) {
        this.pickShopId = pickShopId;
    }

    public String getPickShopName() {
        return pickShopName;
    }

    public void setPickShopName(String pickShopName) {
        this.pickShopName = pickShopName;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }


    public void setCanModifyAddr(boolean canModifyAddr) {
        this.canModifyAddr = canModifyAddr;
    }

    public boolean isCanModifyAddr() {
        return canModifyAddr;
    }

    /**
     * Starts as true, so every new instance shows tips until setTipsShow(false) is called.
     */
    private boolean isTipsShow = true;


    public boolean isTipsShow() {
        return isTipsShow;
    }

    public void setTipsShow(boolean tipsShow) {
        isTipsShow = tipsShow;
    }

    public int getDealingType() {
        return dealingType;
    }

    public void setDealingType(int dealingType) {
        this.dealingType = dealingType;
    }

    public int getPayLockType() {
        return payLockType;
    }

    public void setPayLockType(int payLockType) {
        this.payLockType = payLockType;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public boolean isShowLogistics() {
        return isShowLogistics;
    }

    public void setShowLogistics(boolean showLogistics) {
        isShowLogistics = showLogistics;
    }
}
