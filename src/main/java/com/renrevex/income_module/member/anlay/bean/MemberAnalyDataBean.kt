/*
 * Holds three nullable member analysis sections, active, contribute and level, each an
 * IncomeDataItemBean.
 */
package com.renrevex.income_module.member.anlay.bean

import com.renrevex.income_module.base.bean.IncomeDataItemBean

class MemberAnalyDataBean {
    var active: IncomeDataItemBean? = null
    var contribute: IncomeDataItemBean? = null
    var level: IncomeDataItemBean? = null

}
