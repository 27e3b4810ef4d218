/*
 * Holds the parsed order-detail response as a plain bean. Every field except canModifyAddr has a
 * getter and setter that store or return it as is, with no checks, conversions or derived values.
 * The nested OrderDetailsBtnBeans, reached through btn, carries its own button flags alongside the
 * top-level ones. Fields the source leaves out keep Java defaults: 0 for numbers, false for flags,
 * and null for strings, lists and nested objects.
 */
package com.renrevex.easemob_module.bean;

import com.renrevex.net_library.renrevex.base.NetBaseBean;

import java.util.List;

/**
 * Subclassed by MyOrderDetailNewData, which adds the goods list, so every field here is shared by
 * both shapes of the response.
 */
public class MyOrderDetailBaseData extends NetBaseBean {

    private String orderNo;
    private int orderType;
    /**
     * Held as int milliseconds, so the largest value is 2,147,483,647 ms, about 24.8 days; a
     * longer span cannot fit in this field.
     */
    private int    failureMillisecond;
    private int    relationType;
    private int deliveryId;
    /**
     * getPrice() returns this same list object rather than a copy, so edits made through it change
     * the bean itself; it is null when absent.
     */
    private List<ConfirmOrderPrice> price;
    private OrderDeliveryInfo deliveryInfo;//自提2详情样式不同
    private DeliveryShopInfo shopInfo;
    private OrderShopDeliverInfo distributionInfo;
    /**
     * allowRefund : false
     * hint : 商家已发货，不支持退款
     */

    private boolean allowRefund;
    private String hint;
    private int orderStatus;
    private String createTime;
    /**
     * As a float, an amount such as 12345.67 is kept as the nearest float value rather than as an
     * exact decimal.
     */
    private float payPrice;
    /**
     * The field keeps the is prefix while its setter is setShowLogistics, so field-based mapping
     * sees the name isShowLogistics and accessor-based mapping sees showLogistics.
     */
    private boolean isShowLogistics; //是否显示订单下方的物流布局
    /**
     * Public and without accessors, so it is read and written directly; code that walks only
     * getters and setters never reaches it.
     */
    public boolean canModifyAddr;

    /**
     * buyerRemark :
     */

    private String buyerRemark;
    /**
     * allowBuy : false
     */

    private boolean allowBuy;

    /**
     * invoiceType : 1
     */
    private int invoiceType;
    private String invoceTitle;
    /**
     * Independent of the allowDelayReceipt inside btn; nothing here keeps the two in step, so read
     * the one the calling screen actually relies on.
     */
    private boolean allowDelayReceipt;

    private int platformSource;
    private int pickType;
    private String pickShopId;
    private String pickShopName;

    /**
     * Package-private, unlike most fields, so classes in this package can reach these directly as
     * well as through the accessors below.
     */
    int    subType;
    String nickName;
    String avtarURL;
    String receiveCode;
    int depositStatus;


    public int getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }

    /**
     * Returned by getReceivesList() as the stored reference, so callers share this list with the
     * bean, and it may be null.
     */
    private List<ReceivesBean> receivesList;
    private String platformName;
    private int dealingType;
    private int payLockType;


    public String getReceiveCode() {
        return receiveCode;
    }

    public void setReceiveCode(String receiveCode) {
        this.receiveCode = receiveCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvtarURL() {
        return avtarURL;
    }

    public void setAvtarURL(String avtarURL) {
        this.avtarURL = avtarURL;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    /**
     * allowBuy : false
     * allowDelayReceipt : false
     */

    private boolean                 posOrder;
    /**
     * Null until set or filled from the response, so check it before calling its flag getters.
     */
    OrderDetailsBtnBeans btn;

    /**
     * A non-static inner class, so constructing one outside an instance method needs an enclosing
     * bean, as in outer.new OrderDetailsBtnBeans().
     */
    public class OrderDetailsBtnBeans {

        boolean allowDelayReceipt;
        /**
         * Kept separately from the top-level allowBuy flag; nothing in this class links the two
         * values.
         */
        boolean allowReBuy;

        public boolean isAllowReBuy() {
            return allowReBuy;
        }

        public void setAllowReBuy(boolean allowReBuy) {
            this.allowReBuy = allowReBuy;
        }

        public boolean isAllowDelayReceipt() {
            return allowDelayReceipt;
        }

        public void setAllowDelayReceipt(boolean allowDelayReceipt) {
            this.allowDelayReceipt = allowDelayReceipt;
        }
    }

    public OrderDetailsBtnBeans getBtn() {
        return btn;
    }

    public void setBtn(OrderDetailsBtnBeans btn) {
        this.btn = btn;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getFailureMillisecond() {
        return failureMillisecond;
    }

    public List<ReceivesBean> getReceivesList() {

        return receivesList;
    }

    public void setReceivesList(List<ReceivesBean> receivesList) {
        this.receivesList = receivesList;
    }

    public void setFailureMillisecond(int failureMillisecond) {
        this.failureMillisecond = failureMillisecond;
    }




    public OrderDeliveryInfo getDeliveryInfo() {
        return deliveryInfo;
    }

    public void setDeliveryInfo(OrderDeliveryInfo deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    public List<ConfirmOrderPrice> getPrice() {
        return price;
    }

    public void setPrice(List<ConfirmOrderPrice> price) {
        this.price = price;
    }

    public DeliveryShopInfo getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(DeliveryShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    public OrderShopDeliverInfo getDistributionInfo() {
        return distributionInfo;
    }

    public void setDistributionInfo(OrderShopDeliverInfo distributionInfo) {
        this.distributionInfo = distributionInfo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public float getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(float payPrice) {
        this.payPrice = payPrice;
    }



    public int getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(int deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isAllowRefund() {
        return allowRefund;
    }

    public void setAllowRefund(boolean allowRefund) {
        this.allowRefund = allowRefund;
    }

    public String getBuyerRemark() {
        return buyerRemark;
    }

    public void setBuyerRemark(String buyerRemark) {
        this.buyerRemark = buyerRemark;
    }

    public boolean isAllowBuy() {
        return allowBuy;
    }

    public void setAllowBuy(boolean allowBuy) {
        this.allowBuy = allowBuy;
    }



    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoceTitle() {
        return invoceTitle;
    }

    public void setInvoceTitle(String invoceTitle) {
        this.invoceTitle = invoceTitle;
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

    public boolean isAllowDelayReceipt() {
        return allowDelayReceipt;
    }

    public void setAllowDelayReceipt(boolean allowDelayReceipt) {
        this.allowDelayReceipt = allowDelayReceipt;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    /**
     * Reads the isShowLogistics field; the setter below assigns it without this because its
     * parameter name differs from the field name.
     */
    public boolean isShowLogistics() {
        return isShowLogistics;
    }

    public void setShowLogistics(boolean showLogistics) {
        isShowLogistics = showLogistics;
    }

    public boolean isPosOrder() {
        return posOrder;
    }

    public void setPosOrder(boolean posOrder) {
        this.posOrder = posOrder;
    }
}
