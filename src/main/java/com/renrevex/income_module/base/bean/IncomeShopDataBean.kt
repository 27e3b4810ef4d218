/*
 * Holds one shop's id and display name as nullable, serializable fields.
 */
package com.renrevex.income_module.base.bean

import java.io.Serializable

/**
 * 商户门店
 */
class IncomeShopDataBean : Serializable {
    var shopId: String? = null//门店id
    var shopName: String? = null//门店名
}
