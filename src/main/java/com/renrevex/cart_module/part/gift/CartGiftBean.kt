/*
 * Holds the gifts of one cart partition. getPartitionType returns the type field, so a bean whose
 * type was never set reports 0.
 */
package com.renrevex.cart_module.part.gift

import com.renrevex.cart_module.part.goods.CartGoodsStatus
import com.renrevex.partition_library.IPartitionBean

/**
 * 购物车赠品分区: the chosen gifts shown under a cart list.
 */
class CartGiftBean : IPartitionBean {
    /**
     * Null until assigned, not an empty list, so readers must check for null.
     */
    var data: List<CartGiftData>? = null
    var type: Int = 0

    override fun getPartitionType(): Int {
        return type
    }

    class CartGiftData {
        var promotionGiftId: Long = 0
        var itemId: Long = 0
        var img: String? = null
        var title: String? = null
        var spec: String? = null
        var giftNum: Int = 0
        var price: String? = null
        var giftType: Int = 0
        var tag: String? = null
        /**
         * @see CartGoodsStatus
         */
        var status: Int = CartGoodsStatus.TYPE_SELECT_NO
    }
}
