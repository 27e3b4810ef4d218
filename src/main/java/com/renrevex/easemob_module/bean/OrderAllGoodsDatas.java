/*
 * Serializable holder of one order's goods group. goodsList is returned as stored, with no copy.
 */
package com.renrevex.easemob_module.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情里的一组商品
 */
public class OrderAllGoodsDatas implements Serializable {
    private List<OrderGoodsDatas> goodsList;

    public List<OrderGoodsDatas> getGoodsList() {
        return goodsList;
    }
}
