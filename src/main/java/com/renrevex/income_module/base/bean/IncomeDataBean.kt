/*
 * Holds four income metric series: estimated profit, sales, invited members and VIP count. Each is
 * a nullable list.
 */
package com.renrevex.income_module.base.bean

import java.io.Serializable

class IncomeDataBean : Serializable {
    var estimatedProfit: List<IncomeDataItemBean>? = null //预估收益
    var salesPerformance: List<IncomeDataItemBean>? = null//销售业绩
    var invitationMember: List<IncomeDataItemBean>? = null//邀请会员
    var vipCount: List<IncomeDataItemBean>? = null//vip人数
}
