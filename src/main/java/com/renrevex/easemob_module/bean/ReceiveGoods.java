/*
 * Converts a tapped chat goods message into a new ChatGoodsInfo, mapping url to item URL, picurl
 * to image URL, text to price and description to desc; header is never copied.
 */
package com.renrevex.easemob_module.bean;

//点击聊天界面商品消息
public class ReceiveGoods {
    public String url;
    public String text;
    public String picurl;
    public String title;
    public String header;
    public String description;
    public String templateId;//商品的模板id
    public String itemId;
    public String inlet; //进入商品详情接口标识
    public int type;//商品的类型
    /**
     * Builds a fresh object on each call that shares the same string references, and writes type
     * straight to the field rather than through a setter.
     */
    public ChatGoodsInfo cloneChatGoodsInfo(){
        ChatGoodsInfo tempInfo=new ChatGoodsInfo();
        tempInfo.setItem_url(url);
        tempInfo.setTitle(title);
        tempInfo.setImg_url(picurl);
        tempInfo.setPrice(text);
        tempInfo.setTemplateId(templateId);
        tempInfo.setDesc(description);
        tempInfo.setItemId(itemId);
        tempInfo.setInlet(inlet);
        tempInfo.type = type;
        return tempInfo;
    }
}
