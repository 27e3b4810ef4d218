/*
 * Plain bean for a recently browsed goods entry, holding template and style ids, a title, a
 * picture and float current and original prices. Fields are package-private, each with a getter
 * and setter and no validation. Unlike the other beans here it does not implement Serializable, so
 * it cannot be passed as a Serializable extra.
 */
package com.renrevex.easemob_module.bean;

public class GoodsTraceBeans {

    String templeteId;
    String styleID;
    String goodTitle;
    String goodPic;
    float price;
    float originalPrice;

    public String getTempleteId() {
        return templeteId;
    }

    public void setTempleteId(String templeteId) {
        this.templeteId = templeteId;
    }

    public String getStyleID() {
        return styleID;
    }

    public void setStyleID(String styleID) {
        this.styleID = styleID;
    }

    public String getGoodTitle() {
        return goodTitle;
    }

    public void setGoodTitle(String goodTitle) {
        this.goodTitle = goodTitle;
    }

    public String getGoodPic() {
        return goodPic;
    }

    public void setGoodPic(String goodPic) {
        this.goodPic = goodPic;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }



}
