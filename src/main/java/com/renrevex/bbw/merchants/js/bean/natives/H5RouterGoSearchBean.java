package com.renrevex.bbw.merchants.js.bean.natives;

/**
 * Params of the goSearch route link. type 0 opens the brand list (brandId, brandName), type 1 the
 * category list (category3Id, category3Name); the ids come as text.
 */
public class H5RouterGoSearchBean {

    private int type;
    private String brandId;
    private String brandName;
    private String category3Id;
    private String category3Name;

    public int getType() {
        return type;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCategory3Id() {
        return category3Id;
    }

    public String getCategory3Name() {
        return category3Name;
    }
}
