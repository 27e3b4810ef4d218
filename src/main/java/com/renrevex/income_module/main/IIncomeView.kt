/*
 * Callbacks through which the income screen gets its main income list and its store list, each as
 * a success call with a cache flag or an error call.
 */
package com.renrevex.income_module.main

import com.renrevex.base_module.base.IMMHBaseView
import com.renrevex.income_module.base.bean.IncomeItemBean
import com.renrevex.income_module.base.bean.IncomeShopDataBean
import com.renrevex.net_library.library.bean.ErrorBean

interface IIncomeView : IMMHBaseView {
    fun mainResponse(cache: Boolean, list: MutableList<IncomeItemBean>)
    fun mainError(errorBean: ErrorBean)

    fun storeResponse(cache: Boolean, data: MutableList<IncomeShopDataBean>?)
    fun storeError(errorBean: ErrorBean)
}
