/*
 * Carries one goods card's display values as plain properties, with no logic between the fields.
 * Every value starts at Java's default (0, false or null) until a setter runs, so readers must
 * allow null strings and tags.
 */
package com.renrevex.mmh_ui_module.goods.bean;

import java.util.List;

/**
 * 商品卡片数据: 推荐、搜索、首页横滑等列表转换后交给 MMHGoods*View 展示.
 * Boolean flags use get-getters so Kotlin reads them as sellOut, more, limit...
 */
public class MMHGoodsBean {
    /**
     * A long, so large server ids fit without truncation.
     */
    private long id;//商品id
    private String imgUrl;//图片链接
    private int imgResId;//本地图片(横滑"更多")
    private String title;//标题
    /**
     * Prices stay display strings; nothing here parses or compares them.
     */
    private String price;//现价
    private String originPrice;//原价
    private String earn;//赚多少钱
    private String sale;//销量/热度
    private String desc;//描述
    /**
     * Null until set; an empty list and null are both possible.
     */
    private List<String> tags;//标签
    private boolean sellOut;//是否卖光了
    /**
     * A separate flag from limitGoods and limitPurchaseFlag; setting one leaves the others
     * unchanged.
     */
    private boolean limit;
    private boolean limitGoods;//是否限购商品
    private boolean limitPurchaseFlag;//是否已达限购
    private boolean more;//横滑列表末尾的"更多"
    private boolean groupFirst;//足迹: 是否为当天分组的第一条
    private String time;//足迹: 分组日期

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public int getImgResId() { return imgResId; }
    public void setImgResId(int imgResId) { this.imgResId = imgResId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getOriginPrice() { return originPrice; }
    public void setOriginPrice(String originPrice) { this.originPrice = originPrice; }
    public String getEarn() { return earn; }
    public void setEarn(String earn) { this.earn = earn; }
    public String getSale() { return sale; }
    public void setSale(String sale) { this.sale = sale; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public List<String> getTags() { return tags; }
    public void setTags(List<String> tags) { this.tags = tags; }
    /**
     * Kotlin maps getX to property x, so this reads as sellOut; an isX getter would not give that
     * name.
     */
    public boolean getSellOut() { return sellOut; }
    public void setSellOut(boolean sellOut) { this.sellOut = sellOut; }
    public boolean getLimit() { return limit; }
    public void setLimit(boolean limit) { this.limit = limit; }
    public boolean getLimitGoods() { return limitGoods; }
    public void setLimitGoods(boolean limitGoods) { this.limitGoods = limitGoods; }
    public boolean getLimitPurchaseFlag() { return limitPurchaseFlag; }
    public void setLimitPurchaseFlag(boolean limitPurchaseFlag) { this.limitPurchaseFlag = limitPurchaseFlag; }
    public boolean getMore() { return more; }
    public void setMore(boolean more) { this.more = more; }
    /**
     * Both getters read the same field, so callers using either name get the same value.
     */
    public boolean getGroupFirst() { return groupFirst; }
    public boolean isGroupFirst() { return groupFirst; }
    public void setGroupFirst(boolean groupFirst) { this.groupFirst = groupFirst; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
}
