/*
 * Serializable wrapper holding one ChatGoodsInfo, set at construction and replaceable through the
 * setter.
 */
package com.renrevex.easemob_module.bean;

import java.io.Serializable;

public class ChatInfo implements Serializable {
    private ChatGoodsInfo item;

    public ChatInfo(ChatGoodsInfo item) {
        this.item = item;
    }

    public ChatGoodsInfo getItem() {
        return item;
    }

    public void setItem(ChatGoodsInfo item) {
        this.item = item;
    }
}
