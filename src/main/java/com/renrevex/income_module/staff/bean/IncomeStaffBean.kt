/*
 * Network response whose data field carries the list of staff ranking entries.
 */
package com.renrevex.income_module.staff.bean

import com.renrevex.net_library.renrevex.base.NetBaseBean

class IncomeStaffBean: NetBaseBean() {
    var data: List<IncomeStaffDataBean>? = null
}
