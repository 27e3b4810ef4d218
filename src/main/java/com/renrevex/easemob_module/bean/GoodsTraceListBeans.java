/*
 * One response page of recently viewed goods. It extends NetBaseBean, so it also carries that
 * base's common response fields.
 */
package com.renrevex.easemob_module.bean;

import com.renrevex.net_library.renrevex.base.NetBaseBean;

import java.util.List;

/**
 * 会员最近浏览的商品（一页）
 */
public class GoodsTraceListBeans extends NetBaseBean {
    private List<GoodsTraceBeans> data;
    private int pageCount;

    public List<GoodsTraceBeans> getData() {
        return data;
    }

    /**
     * 总页数
     */
    public int getPageCount() {
        return pageCount;
    }
}
