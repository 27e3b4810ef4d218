package com.renrevex.easemob_module.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ChatGoodsInfo implements Serializable {

    private String inlet;
    private String desc;
    private String img_url;
    private String barCode;
    private String shopId;
    private String item_url;
    /**
     * An explicit setTitle(null) replaces this default, and getTitle then returns null.
     */
    private String title = "我正在看：";
    private String price;
    private String itemId;
    private String phone;
    private String templateId;
    private int resid;
    private boolean isShowWelcome;
    /**
     * Public int with no accessors, starting at 0.
     */
    public int type = 0;


    public String getInlet() {
        // Lazy default: a null or empty inlet is replaced by "6" and stored, so later reads return
        // "6" without re-checking.
        if (TextUtils.isEmpty(inlet)) {
            inlet = "6";
        }
        return inlet;
    }

    public void setItem_url(String item_url) {
        this.item_url = item_url;
    }


    public String getTitle() {

        return formatNull(title);
    }

    /**
     * Only the exact text "null" maps to null, while null and empty strings pass through
     * unchanged; for example "null" gives null, "" gives "", and "NULL" stays "NULL".
     */
    private String formatNull(String str) {
        if (!TextUtils.isEmpty(str) && str.equals("null")) {
            return null;
        }
        return str;
    }

    public String getDesc() {
        return formatNull(desc);
    }

    public String getImg_url() {
        return formatNull(img_url);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * shopId, barCode and item_url are returned raw, without the "null" text conversion the other
     * getters apply.
     */
    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getItem_url() {
        return item_url;
    }

    public void setInlet(String inlet) {
        this.inlet = inlet;
    }

    public String getItemId() {
        return formatNull(itemId);
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPhone() {
        return formatNull(phone);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPrice() {
        return formatNull(price);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTemplateId() {
        return formatNull(templateId);
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public boolean isShowWelcome() {
        return isShowWelcome;
    }

    public void setShowWelcome(boolean showWelcome) {
        isShowWelcome = showWelcome;
    }
}
