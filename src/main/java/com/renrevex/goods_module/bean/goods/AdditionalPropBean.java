/*
 * Holds the price, stock, supplier and purchase-limit values of one goods SKU as a mutable bean,
 * with a static copy that builds a separate instance holding the same values. Its only derived
 * value is inventory: setInventoryNum stores a raw total and getInventoryNum divides it by num at
 * read time, so the stock a caller sees changes whenever num changes. copy reads the raw field so
 * that this division is not applied twice.
 */
package com.renrevex.goods_module.bean.goods;

/**
 * 商品额外属性
 */
public class AdditionalPropBean {

    private double adviseSellPrice;
    private double freightPrice;
    private String imageSrc;
    /**
     * Raw stock total as set; only copy reads it back unchanged, because getInventoryNum divides
     * it by num.
     */
    private int inventoryNum;
    private double itemPrice;
    private String itemSkuAttrNames;
    private String itemSkuCode;
    /**
     * Also the divisor for getInventoryNum; values below 1, including the default 0, are treated
     * as 1 there.
     */
    private int num;
    private int supplierId;
    private int supplierItemRelId;
    private int supplierItemSkuRelId;
    private int supplierItemSpecificationId;
    private double unitPrice;
    private String itemUnitName;
    private boolean limitGoods;//是否显示限购按钮
    private int limitNum;
    private boolean limitPurchaseFlag;

    /**
     * Builds a new bean field by field from ap, reading each value through its getter except the
     * raw inventoryNum, which is copied directly. String
     * fields are shared with ap, not duplicated. A null ap throws NullPointerException.
     */
    public static AdditionalPropBean copy(AdditionalPropBean ap) {
        AdditionalPropBean temp = new AdditionalPropBean();
        temp.adviseSellPrice = ap.getAdviseSellPrice();
        temp.freightPrice = ap.getFreightPrice();
        temp.imageSrc = ap.getImageSrc();
        // Read raw rather than through getInventoryNum: the getter divides by num, and the copy's
        // own getter would then divide again, e.g. raw 12 with num 2 would read 6 from ap and then
        // 3 from the copy.
        temp.inventoryNum = ap.inventoryNum;
        temp.itemPrice = ap.getItemPrice();
        temp.itemSkuAttrNames = ap.getItemSkuAttrNames();
        temp.itemSkuCode = ap.getItemSkuCode();
        // num is copied along with the raw inventory, so the copy's getInventoryNum divides the
        // same raw value by the same num and returns what ap returns.
        temp.num = ap.getNum();
        temp.supplierId = ap.getSupplierId();
        temp.supplierItemRelId = ap.getSupplierItemRelId();
        temp.supplierItemSkuRelId = ap.getSupplierItemSkuRelId();
        temp.supplierItemSpecificationId = ap.getSupplierItemSpecificationId();
        temp.unitPrice = ap.getUnitPrice();
        temp.itemUnitName = ap.getItemUnitName();
        temp.limitGoods = ap.isLimitGoods();
        temp.limitNum = ap.getLimitNum();
        temp.limitPurchaseFlag = ap.isLimitPurchaseFlag();
        return temp;
    }

    public String getItemUnitName() {
        return itemUnitName;
    }

    public void setItemUnitName(String itemUnitName) {
        this.itemUnitName = itemUnitName;
    }

    public double getAdviseSellPrice() {
        return adviseSellPrice;
    }

    public void setAdviseSellPrice(double adviseSellPrice) {
        this.adviseSellPrice = adviseSellPrice;
    }

    public double getFreightPrice() {
        return freightPrice;
    }

    public void setFreightPrice(double freightPrice) {
        this.freightPrice = freightPrice;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    public int getInventoryNum() {
        // Integer division with the divisor clamped to at least 1, so a num of 0 or below cannot
        // divide by zero; e.g. raw 10 with num 3 gives 3 (remainder dropped), and raw 10 with num
        // 0 gives 10.
        return inventoryNum / Math.max(1, num);
    }

    /**
     * Stores the raw total, so setInventoryNum(getInventoryNum()) is not a round trip when num is
     * above 1: raw 10 with num 2 reads 5 and would then store 5.
     */
    public void setInventoryNum(int inventoryNum) {
        this.inventoryNum = inventoryNum;
    }

    public double getItemPrice() {
        return itemPrice;
    }



    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getItemSkuAttrNames() {
        return itemSkuAttrNames;
    }

    public void setItemSkuAttrNames(String itemSkuAttrNames) {
        this.itemSkuAttrNames = itemSkuAttrNames;
    }

    public String getItemSkuCode() {
        return itemSkuCode;
    }

    public void setItemSkuCode(String itemSkuCode) {
        this.itemSkuCode = itemSkuCode;
    }

    public int getNum() {
        return num;
    }

    /**
     * Changing num changes what getInventoryNum returns without touching the stored inventory.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public int getSupplierItemRelId() {
        return supplierItemRelId;
    }

    public void setSupplierItemRelId(int supplierItemRelId) {
        this.supplierItemRelId = supplierItemRelId;
    }

    public int getSupplierItemSkuRelId() {
        return supplierItemSkuRelId;
    }

    public void setSupplierItemSkuRelId(int supplierItemSkuRelId) {
        this.supplierItemSkuRelId = supplierItemSkuRelId;
    }

    public int getSupplierItemSpecificationId() {
        return supplierItemSpecificationId;
    }

    public void setSupplierItemSpecificationId(int supplierItemSpecificationId) {
        this.supplierItemSpecificationId = supplierItemSpecificationId;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public boolean isLimitGoods() {
        return limitGoods;
    }

    public void setLimitGoods(boolean limitGoods) {
        this.limitGoods = limitGoods;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public boolean isLimitPurchaseFlag() {
        return limitPurchaseFlag;
    }

    public void setLimitPurchaseFlag(boolean limitPurchaseFlag) {
        this.limitPurchaseFlag = limitPurchaseFlag;
    }
}
