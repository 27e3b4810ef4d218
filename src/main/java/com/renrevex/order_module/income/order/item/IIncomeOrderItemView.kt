/*
 * Declares the callbacks a presenter uses to hand back income order pages (first page or an
 * appended page) or an error to the screen.
 */
package com.renrevex.order_module.income.order.item

import com.renrevex.base_module.base.IMMHBaseView
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.order_module.income.order.item.bean.IncomeOrderItemDataBean

interface IIncomeOrderItemView : IMMHBaseView {
    fun mainError(errorBean: ErrorBean)

    fun mainRefreshResponse(data: MutableList<IncomeOrderItemDataBean>?)

    fun mainLoadResponse(data: MutableList<IncomeOrderItemDataBean>?)
}
