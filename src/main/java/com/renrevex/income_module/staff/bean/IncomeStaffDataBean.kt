/*
 * Holds one staff entry; the same type serves both as a header row and as a performance body row,
 * told apart by the head flag.
 */
package com.renrevex.income_module.staff.bean

import com.renrevex.income_module.base.bean.IncomeDataBean
import com.renrevex.income_module.base.bean.IncomeItemBean

class IncomeStaffDataBean {
    // 店员是否展开
    var expand = false
    // 是店员头
    var head = false
    // 店员姓名
    var name: String? = null
    // 店员星级
    var starLevel = 0
    // 店员所属店名
    var shopName: String? = null
    // 店员业绩原始数据
    var performance: IncomeDataBean? = null
    // 店员业绩数据
    var performanceTransform: List<IncomeItemBean>? = null
}
