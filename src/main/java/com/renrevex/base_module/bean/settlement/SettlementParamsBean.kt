/*
 * Serializable request parameters for settlement; SettlementConfirmParamsBean extends this class,
 * so any field added here also goes into the order-creation parameters.
 */
package com.renrevex.base_module.bean.settlement

import com.renrevex.base_module.utils.cart.bean.CartInsertGoodsParamsBean

import java.io.Serializable

/**
 * 结算方式 参数Bean
 */
open class SettlementParamsBean : Serializable {
    var cartFlag: Boolean = false
    var userAddressId: Long? = null
    var params: CartInsertGoodsParamsBean? = null
}
