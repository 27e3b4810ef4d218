/*
 * Describes one goods line of an order as a Serializable bean. Every field except priceTag has
 * accessors that store or return it as is. oPrice is exposed through two getters, getOprice and
 * getoPrice, that return the same value. Per-line action flags sit in the nested
 * OrderDetailsGoodsBtnBeans held in btn, apart from the refund flags kept directly on the line.
 */
package com.renrevex.easemob_module.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field changes it, and instances written before the change then fail to
 * read back.
 */
public class OrderGoodsDatas implements Serializable {
    private String itemId;
    private String templateId;
    private int quantity;
    private String itemName;
    private String itemPic;
    /**
     * itemPrice and oPrice are floats, so prices are held as the nearest float value, not as exact
     * decimal amounts.
     */
    private float  itemPrice;
    private float  oPrice;
    private String refuseTitle;
    /**
     * Java serialization writes this list and its elements, so the list and each
     * ShoppingCartGoodsSpec must be Serializable at runtime, or writing throws
     * NotSerializableException.
     */
    private List<ShoppingCartGoodsSpec> spec;
    /**
     * allowBuy : false
     * type : 1
     * isGift : true
     */

    private boolean allowBuy;//是否还要买了
    /**
     * Exposed as isGift() and setGift(), so accessor-based mapping calls the property gift while
     * field-based mapping uses isGift.
     */
    private boolean isGift;//是否是赠品
    private String  shopId;
    private String  shopName;
    private String  warehouseId;

    /**
     * allowRefundMoney : true
     */

    private boolean allowRefundMoney;//是否允许退款
    private int posType;//订单类型（1000:pos渠道 ）

    private boolean allowGoodsRefund;
    private boolean allowGoodsRefundProgress;
    private boolean multipleGoodsRefund;


    /**
     * Package-private and null unless set; when present it is serialized together with this line.
     */
    OrderDetailsGoodsBtnBeans btn;
    private String tag;//上新tag

    /**
     * vipDesc : F1
     * vipLevel : 1
     * priceTag : sadf
     */


    private String vipDesc;
    private int vipLevel;


    /**
     * Private and without accessors in this class, so it can be filled or read only from inside
     * the class or through reflection-based field mapping.
     */
    private String priceTag;//价格下引导
    String orderLineId;
    String quantityFormat;

    public String getQuantityFormat() {
        return quantityFormat;
    }

    public void setQuantityFormat(String quantityFormat) {
        this.quantityFormat = quantityFormat;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }



    public String getOrderLineId() {
        return orderLineId;
    }

    public void setOrderLineId(String orderLineId) {
        this.orderLineId = orderLineId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemPic() {
        return itemPic;
    }

    public void setItemPic(String itemPic) {
        this.itemPic = itemPic;
    }

    public float getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(float itemPrice) {
        this.itemPrice = itemPrice;
    }

    /**
     * Returns the same field as getoPrice() below, so either name gives oPrice.
     */
    public float getOprice() {
        return oPrice;
    }

    public void setoPrice(float oPrice) {
        this.oPrice = oPrice;
    }

    public List<ShoppingCartGoodsSpec> getSpec() {
        return spec;
    }

    public void setSpec(List<ShoppingCartGoodsSpec> spec) {
        this.spec = spec;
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

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public int getPosType() {
        return posType;
    }

    public void setPosType(int posType) {
        this.posType = posType;
    }

    public void setAllowGoodsRefund(boolean allowGoodsRefund) {
        this.allowGoodsRefund = allowGoodsRefund;
    }

    public boolean isAllowGoodsRefund() {
        return allowGoodsRefund;
    }

    public void setAllowGoodsRefundProgress(boolean allowGoodsRefundProgress) {
        this.allowGoodsRefundProgress = allowGoodsRefundProgress;
    }

    public boolean isAllowGoodsRefundProgress() {
        return allowGoodsRefundProgress;
    }

    public void setMultipleGoodsRefund(boolean multipleGoodsRefund) {
        this.multipleGoodsRefund = multipleGoodsRefund;
    }

    public boolean isMultipleGoodsRefund() {
        return multipleGoodsRefund;
    }

    public boolean isAllowBuy() {
        return allowBuy;
    }
    public String getRefuseTitle() {
        return refuseTitle;
    }

    public void setRefuseTitle(String refuseTitle) {
        this.refuseTitle = refuseTitle;
    }
    public void setAllowBuy(boolean allowBuy) {
        this.allowBuy = allowBuy;
    }


    public boolean isGift() {
        return isGift;
    }

    public void setGift(boolean gift) {
        isGift = gift;
    }

    public boolean isAllowRefundMoney() {
        return allowRefundMoney;
    }

    public void setAllowRefundMoney(boolean allowRefundMoney) {
        this.allowRefundMoney = allowRefundMoney;
    }

    public float getoPrice() {
        return oPrice;
    }

    public OrderDetailsGoodsBtnBeans getBtn() {
        return btn;
    }

    public void setBtn(OrderDetailsGoodsBtnBeans btn) {
        this.btn = btn;
    }

    public String getVipDesc() {
        return vipDesc;
    }

    public void setVipDesc(String vipDesc) {
        this.vipDesc = vipDesc;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * Non-static and Serializable, so each instance holds a hidden reference to its enclosing
     * OrderGoodsDatas. Serializing a btn therefore also writes that outer line, and constructing
     * one with new needs an outer instance.
     */
    public class OrderDetailsGoodsBtnBeans implements Serializable {

        boolean allowApplyRefund;
        int     viewLookRefundType;
        int     recordType;
        /**
         * Separate from the line's own allowBuy flag; nothing here keeps the two in step.
         */
        boolean allowReBuy;

        public boolean isAllowApplyRefund() {
            return allowApplyRefund;
        }

        public void setAllowApplyRefund(boolean allowApplyRefund) {
            this.allowApplyRefund = allowApplyRefund;
        }

        public int getViewLookRefundType() {
            return viewLookRefundType;
        }

        public void setViewLookRefundType(int viewLookRefundType) {
            this.viewLookRefundType = viewLookRefundType;
        }

        public int getRecordType() {
            return recordType;
        }

        public void setRecordType(int recordType) {
            this.recordType = recordType;
        }

        public boolean isAllowReBuy() {
            return allowReBuy;
        }

        public void setAllowReBuy(boolean allowReBuy) {
            this.allowReBuy = allowReBuy;
        }
    }
}
