/*
 * Callback contract the presenter uses to hand either the loaded order data, possibly null, or the
 * request error back to the screen.
 */
package com.renrevex.order_module.income.detail

import com.renrevex.base_module.base.IMMHBaseView
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.order_module.income.detail.bean.IncomeOrderDetailsBean

interface IncomeOrderDetailsView : IMMHBaseView {
    fun mainRefreshResponse(data: IncomeOrderDetailsBean.DataBeanX?)
    fun mainError(errorBean: ErrorBean)
}
