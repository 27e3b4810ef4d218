package com.renrevex.cart_module.part.bar.store;

import com.renrevex.partition_library.IPartitionBean;

/**
 * 购物车店铺bar. status is what the bar shows; normalStatus is the status outside edit mode,
 * derived from the server's selected flags (see CartGoodsStatus).
 */
public class CartStoreBarBean implements IPartitionBean {
    private int type;
    private long storeId;
    private String storeName;
    private int status;
    private int normalStatus;
    /**
     * Cart ids (comma separated) whose selected state a tap on the bar flips.
     */
    private String paramCartIds;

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

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNormalStatus() {
        return normalStatus;
    }

    public void setNormalStatus(int normalStatus) {
        this.normalStatus = normalStatus;
    }

    public String getParamCartIds() {
        return paramCartIds;
    }

    public void setParamCartIds(String paramCartIds) {
        this.paramCartIds = paramCartIds;
    }
}
