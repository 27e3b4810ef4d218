/*
 * Holds one store's cart goods partition: a store id and a list of CartGoodsData rows, one per
 * goods line. getPartitionType returns the same type field that getType and setType use, so the
 * partition layer sees whatever type the builder set. Each row keeps both the status it shows and
 * its non-edit status, so leaving edit mode can restore a row from normalStatus. The beans do no
 * checking or copying: every setter stores its value as given, and every getter returns the stored
 * field.
 */
package com.renrevex.cart_module.part.goods;

import com.renrevex.partition_library.IPartitionBean;

import java.util.List;

/**
 * 购物车商品分区: one cart list of a store, one row per goods.
 */
public class CartGoodsBean implements IPartitionBean {
    private int type;
    private long storeId;
    /**
     * Null until setData is called. getData returns this same list object, so changing the list
     * through it changes the bean.
     */
    private List<CartGoodsData> data;

    /**
     * Returns the same value as getType. The partition interface reads type through this method.
     */
    @Override
    public int getPartitionType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public List<CartGoodsData> getData() {
        return data;
    }

    public void setData(List<CartGoodsData> data) {
        this.data = data;
    }

    /**
     * 一个商品. status is shown, normalStatus is the status outside edit mode (see CartGoodsStatus).
     */
    public static class CartGoodsData {
        /**
         * A long here, while CartIdsParamsBean and CartStoreBarBean carry cart ids as strings, so
         * the number has to be converted when building those.
         */
        private long cartId;
        private long itemId;
        /**
         * The status drawn for the row; in edit mode it can differ from normalStatus, which keeps
         * the state to return to.
         */
        private int status;
        private int normalStatus;
        private String img;
        private String title;
        private String spec;//规格
        /**
         * Held as a double, while discountPrice stays text. Any sums on price follow binary
         * floating-point rules, so format the result before showing it.
         */
        private double price;
        private String discountPrice;//折合单价
        private int count;
        private int maxCount;
        private int limitBuyCount;
        private boolean limitFlag;
        private boolean limitOutFlag;
        private String itemUnitName;
        private int num;
        private int remainLimitBuyCount;

        public long getCartId() { return cartId; }
        public void setCartId(long cartId) { this.cartId = cartId; }
        public long getItemId() { return itemId; }
        public void setItemId(long itemId) { this.itemId = itemId; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
        public int getNormalStatus() { return normalStatus; }
        public void setNormalStatus(int normalStatus) { this.normalStatus = normalStatus; }
        public String getImg() { return img; }
        public void setImg(String img) { this.img = img; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getSpec() { return spec; }
        public void setSpec(String spec) { this.spec = spec; }
        public double getPrice() { return price; }
        public void setPrice(double price) { this.price = price; }
        public String getDiscountPrice() { return discountPrice; }
        public void setDiscountPrice(String discountPrice) { this.discountPrice = discountPrice; }
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
        public int getMaxCount() { return maxCount; }
        public void setMaxCount(int maxCount) { this.maxCount = maxCount; }
        public int getLimitBuyCount() { return limitBuyCount; }
        public void setLimitBuyCount(int limitBuyCount) { this.limitBuyCount = limitBuyCount; }
        public boolean getLimitFlag() { return limitFlag; }
        public void setLimitFlag(boolean limitFlag) { this.limitFlag = limitFlag; }
        public boolean getLimitOutFlag() { return limitOutFlag; }
        public void setLimitOutFlag(boolean limitOutFlag) { this.limitOutFlag = limitOutFlag; }
        public String getItemUnitName() { return itemUnitName; }
        public void setItemUnitName(String itemUnitName) { this.itemUnitName = itemUnitName; }
        public int getNum() { return num; }
        public void setNum(int num) { this.num = num; }
        public int getRemainLimitBuyCount() { return remainLimitBuyCount; }
        public void setRemainLimitBuyCount(int remainLimitBuyCount) { this.remainLimitBuyCount = remainLimitBuyCount; }
    }
}
