/*
 * Serializable order card sent to customer service. Every field has a plain getter and setter with
 * no checks, so null or empty values pass through exactly as set. The price and order time are
 * held as text, order_status as an int that stays 0 until set, and the field names match the
 * accessor names one for one.
 */
package com.renrevex.easemob_module.chatview.adapter.viewhoder.orderlink.bean;

import java.io.Serializable;

/**
 * 发给客服的订单卡片：消息扩展"msgtype"里"order"的内容
 */
public class ChatOrderBean implements Serializable {
    private String order_title;
    private String title;
    /**
     * Text rather than a number, so the card shows the price exactly as given, with no rounding or
     * currency formatting here.
     */
    private String price;
    private String desc;
    private String img_url;
    private String item_url;
    private int order_status;
    /**
     * Plain text: no parsing, time zone or format handling happens here.
     */
    private String order_time;

    public String getOrder_title() {
        return order_title;
    }

    public void setOrder_title(String order_title) {
        this.order_title = order_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getItem_url() {
        return item_url;
    }

    public void setItem_url(String item_url) {
        this.item_url = item_url;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }
}
