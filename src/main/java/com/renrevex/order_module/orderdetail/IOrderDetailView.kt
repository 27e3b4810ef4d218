/*
 * View contract for order detail: the success callback gets the detail data, possibly null, and
 * failures arrive through error.
 */
package com.renrevex.order_module.orderdetail

import com.renrevex.base_module.base.IMMHBaseView
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.order_module.orderdetail.bean.OrderDetailBean

/**
 * component: 详情view
 */
interface IOrderDetailView : IMMHBaseView {
    /*
     * 订单详情
     */
    fun orderDetailDataResponse(orderDetailBean: OrderDetailBean.DataBean?)

    fun error(errorBean: ErrorBean?)
}
