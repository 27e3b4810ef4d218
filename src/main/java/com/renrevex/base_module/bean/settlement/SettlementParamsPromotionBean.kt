package com.renrevex.base_module.bean.settlement

import java.io.Serializable

/**
 * 结算方式 参数Bean
 */
open class SettlementParamsPromotionBean : Serializable {
    var promotionId: Long = 0//促销活动id
    var supplierId: Long = 0
    var includeCartId: List<Long>? = null    //促销活动包含的商品cartId
    var promotionGiftId: List<Long>? = null  //促销品商品cartId
    /**
     * Defaults to 0, which is also a valid first index, so unset cannot be told apart.
     */
    var giftPartIndex: Int = 0  //一键一叠 一叠索引 位置
}
