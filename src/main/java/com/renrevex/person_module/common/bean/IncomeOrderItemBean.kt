/*
 * Holds one income row's data; defaults are the balance page, -1 order type and status, no flag,
 * no map and zero amounts.
 */
package com.renrevex.person_module.common.bean

import com.renrevex.person_module.common.constants.IncomeOrderItemConstant

open class IncomeOrderItemBean {
    var pageType = IncomeOrderItemConstant.TYPE_PAGE_BALANCE

    var orderType = -1

    var orderStatus = -1

    var afterSaleFlag = false

    var map: LinkedHashMap<String, String>? = null

    var balance: Double = 0.0//余额

    var price: Double = 0.0//价格
}
