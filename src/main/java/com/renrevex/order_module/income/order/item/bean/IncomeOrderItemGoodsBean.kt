/*
 * Mutable vars with null or 0 defaults, so unset fields read as null or zero.
 */
package com.renrevex.order_module.income.order.item.bean

/**
 * 商户订单里的一件商品：名称、图片、数量、规格值
 */
class IncomeOrderItemGoodsBean {
    var itemName: String? = null
    var itemPic: String? = null
    var quantity = 0
    var spec: List<SpecBean>? = null

    class SpecBean {
        var value: String? = null
    }
}
