/*
 * Network response whose data field carries the list of staff sort entries.
 */
package com.renrevex.income_module.staff.bean

import com.renrevex.net_library.renrevex.base.NetBaseBean

class IncomeStaffSortBean : NetBaseBean() {
    var data: List<IncomeStaffSortDataBean>? = null
}
