/*
 * Response wrapper whose data is a mutable list of merchant or shop entries, null when absent.
 */
package com.renrevex.income_module.base.bean

import com.renrevex.net_library.renrevex.base.NetBaseBean

import java.io.Serializable

/**
 * 收入经营导航
 */
class IncomeShopBean : NetBaseBean(), Serializable {
    var data: MutableList<IncomeShopDataBean>? = null//收入导航数据
}
