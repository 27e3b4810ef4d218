/*
 * Serializable order goods entry. itemId stays text as received, and itemPic alone has a setter,
 * so only the picture can be replaced after parsing.
 */
package com.renrevex.easemob_module.bean;

import java.io.Serializable;

/**
 * 订单里的商品，聊天只取它的id和图片
 */
public class ShoppingCartDetails implements Serializable {
    private String itemId;
    private String itemPic;

    public String getItemId() {
        return itemId;
    }

    public String getItemPic() {
        return itemPic;
    }

    public void setItemPic(String itemPic) {
        this.itemPic = itemPic;
    }
}
