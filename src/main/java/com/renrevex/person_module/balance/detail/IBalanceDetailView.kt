/*
 * Callbacks the presenter uses to deliver a first page, later pages or a request failure to the
 * balance detail screen.
 */
package com.renrevex.person_module.balance.detail

import com.renrevex.base_module.base.IMMHBaseView
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.person_module.common.bean.IncomeOrderItemBean

interface IBalanceDetailView : IMMHBaseView {
    fun mainError(errorBean: ErrorBean)
    fun mainLoadResponse(data: List<IncomeOrderItemBean>?)
    fun mainRefreshResponse(data: List<IncomeOrderItemBean>?)
}
