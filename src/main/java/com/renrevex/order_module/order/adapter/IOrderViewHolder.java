/*
 * Contract for a per-status row helper: fill the row from an order and report the status it was
 * built for.
 */
package com.renrevex.order_module.order.adapter;

import com.renrevex.order_module.order.bean.OrderDataBean;

/**
 * 订单状态ViewHolder
 * 初始化数据需要调用的接口
 */

public interface IOrderViewHolder {

    void initData(OrderDataBean.DataBeanX.DataBean data, int position);

    int getAssemStatus();

}
