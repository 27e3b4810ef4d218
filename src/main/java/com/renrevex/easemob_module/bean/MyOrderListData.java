/*
 * Paged order-list response built on NetBaseBean. rows holds that page's orders as MyOrderData and
 * is null when absent.
 */
package com.renrevex.easemob_module.bean;

import com.renrevex.net_library.renrevex.base.NetBaseBean;

import java.util.List;

/**
 * 会员订单列表（选择订单发送给客服）
 */
public class MyOrderListData extends NetBaseBean {
    private List<MyOrderData> rows;
    private int page;

    public List<MyOrderData> getRows() {
        return rows;
    }

    /**
     * 本次返回的页码
     */
    public int getPage() {
        return page;
    }
}
