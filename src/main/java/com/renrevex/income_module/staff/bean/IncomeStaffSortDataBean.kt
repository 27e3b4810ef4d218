/*
 * Holds one staff ranking sort option: its id and shown name.
 */
package com.renrevex.income_module.staff.bean

/**
 * 员工业绩排序条件
 */
class IncomeStaffSortDataBean {
    var sortId: String? = null//排序id
    var desc: String? = null//排序名称
}
