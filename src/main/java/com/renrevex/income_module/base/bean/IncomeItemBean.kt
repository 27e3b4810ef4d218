/*
 * Response for one income home component, with a header, a list of entries and optional invitation
 * data. Every field is nullable.
 */
package com.renrevex.income_module.base.bean

import com.renrevex.net_library.renrevex.base.NetBaseBean

import java.io.Serializable

/**
 * 收入经营组件/首页
 */
class IncomeItemBean : NetBaseBean(), Serializable {
    var head: IncomeItemHeadBean? = null//头部信息
    var item: List<IncomeItemItemBean>? = null
    var invitationData: IncomeDataItemBean? = null//邀请数据
}
