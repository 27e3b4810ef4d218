/*
 * View contract that IncomeStaffPresenter reports to. It has separate callbacks for the first page
 * of staff data, later pages and page failures, plus a success and error pair for the sort options
 * request.
 */
package com.renrevex.income_module.staff

import com.renrevex.base_module.base.IMMHBaseView
import com.renrevex.income_module.staff.bean.IncomeStaffDataBean
import com.renrevex.income_module.staff.bean.IncomeStaffSortDataBean
import com.renrevex.net_library.library.bean.ErrorBean

interface IIncomeStaffView : IMMHBaseView {

    fun mainRefreshResponse(data: List<IncomeStaffDataBean>?)

    fun mainLoadResponse(data: List<IncomeStaffDataBean>?)

    fun mainError(errorBean: ErrorBean)

    fun sortResponse(data: List<IncomeStaffSortDataBean>?)

    fun sortError(errorBean: ErrorBean)
}
