/*
 * Named promotion-type codes, the kind of value held in CartPromData.promType.
 */
package com.renrevex.cart_module.part.bar.prom

class CartPromType {
    companion object {
        val TYPE_REDUCE = 1 //满减
        val TYPE_GIFT = 3 //赠品
        val TYPE_GIFT_GOODS = 31 //赠品类型(赠品)

        val TYPE_RETURN = 5//返现
    }
}
