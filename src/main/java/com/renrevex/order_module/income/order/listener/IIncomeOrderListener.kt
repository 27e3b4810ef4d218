/*
 * Callback to refresh with a picked date filter and store item, each possibly null.
 */
package com.renrevex.order_module.income.order.listener

import com.renrevex.uikit_library.widget.pickdataview.filter.DateFilterBean
import com.renrevex.uikit_library.widget.sort.CommonSortBean

interface IIncomeOrderListener {
    fun refresh(selectDate: DateFilterBean?, selectStoreData: CommonSortBean?)
}
