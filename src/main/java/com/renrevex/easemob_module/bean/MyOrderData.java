/*
 * Serializable order record for a member's order list. It holds the order number and status, shop,
 * warehouse, delivery and pickup details, goods lines, payment values and countdown values. Apart
 * from getItemStrs, which joins the goods' item ids into one comma-separated string, every method
 * is a plain getter or setter with no validation. Unset numbers stay 0, objects stay null and
 * booleans stay false, except isTipsShow, which starts true.
 */
package com.renrevex.easemob_module.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class MyOrderData implements Serializable {

    String receiveCode;
    private boolean posOrder;
    int depositStatus;//预定金订单状态
    private String orderNo;
    private int orderStatus;
    private String shopId;
    private String shopName;
    private String companyId;
    private String warehouseId;
    private String warehouseName;
    private int deliveryId;
    private int orderType;
    /**
     * Goods lines of the order; getItemStrs reads each entry's getItemId from this list.
     */
    private List<ShoppingCartDetails> goodsList;
    private boolean allowBuy;
    private boolean haveRefund;
    private int itemCount;
    private int compoentType;//订单发货平台
    private int platformSource;
    private int pickType;
    private String pickShopId;
    private String pickShopName;
    private String platformName;
    private int dealingType;
    private boolean canModifyAddr;
    /**
     * Defaults to true, so tips show unless the data sets the flag to false.
     */
    private boolean isTipsShow = true;
    private int payLockType;//支付锁
    private int relationType;// 定金订单类型
    String formatPayPrice;
    private int subType;//订单子状态
    private boolean isShowLogistics;
    /**
     * Float amount stored as given; formatPayPrice is a separate string that nothing here derives
     * from this value.
     */
    private float payPrice;
    private int remainMinutes;
    /**
     * Stored as given, and nothing in this class computes it from remainMinutes or cardeTime.
     */
    private Date tagerDate;
    private int cardeTime;//倒计时
    private String createTime;
    /**
     * confirmFlag and scanBtn are package-private, default to false and are exposed through is/set
     * pairs.
     */
    boolean confirmFlag;
    boolean scanBtn;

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
     * Joins item ids in list order with commas and no trailing separator: ids 101, 102 and 103
     * give "101,102,103", one id gives "101", and a null or empty list gives "".
     */
    public String getItemStrs() {
        StringBuilder sb = new StringBuilder();
        // The null check comes first, so an order with no goods list returns an empty string
        // instead of throwing.
        if (getGoodsList() != null && getGoodsList().size() > 0) {
            for (int i = 0; i < getGoodsList().size(); i++) {
                sb.append(getGoodsList().get(i).getItemId());
                // A comma is added after every index except the last one.
                if (i != getGoodsList().size() - 1) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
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

    /**
     * Stored as given; no code in this class decrements it over time.
     */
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

    /**
     * Returns the stored list itself, so callers can change it in place.
     */
    public List<ShoppingCartDetails> getGoodsList() {
        return goodsList;
    }

    /**
     * Keeps the given list reference, so later changes to that list show up in getItemStrs.
     */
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

    /**
     * Logistics display flag, false until setShowLogistics(true) is called.
     */
    public boolean isShowLogistics() {
        return isShowLogistics;
    }

    public void setShowLogistics(boolean showLogistics) {
        isShowLogistics = showLogistics;
    }
}
