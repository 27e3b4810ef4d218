/*
 * Carries one ordered item's data, from ids and prices to after-sale state and freight, as a
 * Serializable bean with plain getters and setters. getAttrs is the only derived value. On its
 * first call it builds a summary line from num, itemUnitName, itemSkuAttrNames, productTime and
 * freightPrice through createAttrs, stores it in attrs, and returns the stored string afterwards.
 * Because the summary is cached, later changes to those fields do not change it unless setAttrs
 * replaces it or clears it with null.
 */
package com.renrevex.base_module.bean.goods;

import android.text.TextUtils;

import com.renrevex.uikit_library.util.MMHLangHelper;

import java.io.Serializable;

public class OrderItemListBean implements Serializable {
    private String productTime;
    private String orderSubItemId;
    private int num;
    private double oneItemPrice;
    private int itemId;
    /**
     * 单位(值集)
     */
    private int itemUnit;
    private double totalPrice;
    private int supplierItemSpecificationNum;
    /**
     * 单位(对应的中文名，没有值集映射)
     */
    private String itemUnitName;
    /**
     * 1无售后；
     * 2待审核(买家申请退款或换货)；
     * 3审核通过（买家待发货）；
     * 4卖家已发货；
     * 5卖家拒绝售后；
     * 6售后完成(换货完成 ,退款 )；
     * 7售后关闭;
     * 10打款完成 ;
     * 11打款失败
     */
    private int afterSaleStatus;

    private String afterSaleId;
    private double unitPrice;
    private String itemTitle;
    private String itemSkuAttrNames;
    /**
     * 商品图片（缩略图）
     */
    private String itemImageSrc;
    private int buyNum;

    /**
     * 售后蒙板
     */
    private String maskText;
    /**
     * 1.为下架商品
     */
    private boolean downFlag;
    /**
     * 单个商品的快递单价
     */
    private double freightPrice;
    /**
     * Holds the cached summary from createAttrs; it is not transient, so a serialized copy keeps
     * whatever summary was built or set.
     */
    private String attrs;

    public double getOneItemPrice() {
        return oneItemPrice;
    }

    public void setOneItemPrice(double oneItemPrice) {
        this.oneItemPrice = oneItemPrice;
    }

    public String getMaskText() {
        return maskText;
    }

    public void setMaskText(String maskText) {
        this.maskText = maskText;
    }

    public boolean isDownFlag() {
        return downFlag;
    }

    public void setDownFlag(boolean downFlag) {
        this.downFlag = downFlag;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getItemUnitName() {
        return itemUnitName;
    }

    public void setItemUnitName(String itemUnitName) {
        this.itemUnitName = itemUnitName;
    }

    public String getAfterSaleId() {
        return afterSaleId;
    }

    public void setAfterSaleId(String afterSaleId) {
        this.afterSaleId = afterSaleId;
    }

    public int getAfterSaleStatus() {
        return afterSaleStatus;
    }

    public void setAfterSaleStatus(int afterSaleStatus) {
        this.afterSaleStatus = afterSaleStatus;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public double getFreightPrice() {
        return freightPrice;
    }

    public void setFreightPrice(double freightPrice) {
        this.freightPrice = freightPrice;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getItemImageSrc() {
        return itemImageSrc;
    }

    public void setItemImageSrc(String itemImageSrc) {
        this.itemImageSrc = itemImageSrc;
    }

    public String getItemSkuAttrNames() {
        return itemSkuAttrNames;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    /**
     * Builds the summary only while attrs is null; a value set through setAttrs is returned
     * unchanged.
     */
    public String getAttrs() {
        if (attrs == null) {
            this.attrs = createAttrs();
        }
        return attrs;
    }

    /**
     * Joins up to four parts with the full-width separator '；', adding it only when the buffer
     * already holds something. Quantity and unit are added only when num is not 0 and the unit
     * name is not null; the int and the String are concatenated, so num 2 with unit '箱' gives
     * '2箱'. The freight part is always appended, so the result is never empty. Example: num 2,
     * unit '箱', sku names '红色', no product time and freight 5.0 give '2箱；红色；快递(' plus the
     * formatted price plus ')'.
     */
    private String createAttrs() {
        StringBuffer stringBuffer = new StringBuffer();
        if (getNum() != 0 && getItemUnitName() != null) {
            stringBuffer.append(getNum() + getItemUnitName());
        }
        if (!TextUtils.isEmpty(getItemSkuAttrNames())) {
            if (stringBuffer.length() != 0) {
                stringBuffer.append("；");
            }
            stringBuffer.append(getItemSkuAttrNames());
        }
        if (!TextUtils.isEmpty(getProductTime())) {
            if (stringBuffer.length() != 0) {
                stringBuffer.append("；");
            }
            stringBuffer.append(getProductTime());
        }
        // The separator before freight is added only if an earlier part was written, so a summary
        // holding only freight has no leading '；'.
        if (stringBuffer.length() != 0) {
            stringBuffer.append("；");
        }
        stringBuffer.append("快递(" + MMHLangHelper.getPriceFormat(getFreightPrice()) + ")");
        return stringBuffer.toString();
    }

    public void setItemSkuAttrNames(String itemSkuAttrNames) {
        this.itemSkuAttrNames = itemSkuAttrNames;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public int getItemUnit() {
        return itemUnit;
    }

    public void setItemUnit(int itemUnit) {
        this.itemUnit = itemUnit;
    }

    public String getOrderSubItemId() {
        return orderSubItemId;
    }

    public void setOrderSubItemId(String orderSubItemId) {
        this.orderSubItemId = orderSubItemId;
    }

    public String getProductTime() {
        return productTime;
    }

    public void setProductTime(String productTime) {
        this.productTime = productTime;
    }

    public int getSupplierItemSpecificationNum() {
        return supplierItemSpecificationNum;
    }

    public void setSupplierItemSpecificationNum(int supplierItemSpecificationNum) {
        this.supplierItemSpecificationNum = supplierItemSpecificationNum;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }
}
