/*
 * A bean that carries the bottom bar's display mode, select state, prices, settle count and cart
 * id sets.
 */
package com.renrevex.cart_module.widget.bottom

import com.renrevex.cart_module.part.goods.CartGoodsStatus

class CartBottomBean {
    var bottomStatus = CartBottomStatus.TYPE_NORMAL// 购物车结算bar的1.正常，2.编辑状态，用于隐藏、显示 删除、价格、节省、结算
    var normalStatus: Int = CartGoodsStatus.TYPE_SELECT_NO// 正常商品的 选中与否
    var status: Int = CartGoodsStatus.TYPE_SELECT_NO// 选中状态

    // 正常或者编辑2种状态与总金额
    var savePrice = 0.toDouble()// 节省金额
    var totalPrice = 0.toDouble()// 总金额
    var settleCount = 0// 结算商品数量
    var allStoreSelectCartIds: String? = null// 全部店铺选中的购物车id
    var allStoreUnselectCartIds: String? = null// 全部未选中的购物车id

    // 纯编辑状态
    var editedGoodsCartIds: HashSet<String>? = null
}
