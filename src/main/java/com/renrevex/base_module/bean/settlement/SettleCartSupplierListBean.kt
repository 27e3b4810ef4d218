/*
 * Holds one supplier's group of cart items and its promotion gifts for the settlement confirmation
 * page; either list may be null.
 */
package com.renrevex.base_module.bean.settlement

import com.renrevex.base_module.bean.PromotionGiftListBean
import com.renrevex.base_module.utils.cart.bean.CartItemListBean

/**
 * 结算确认页面-按供应商分类的商品列表对象
 */
class SettleCartSupplierListBean {
    var supplierId: Long = 0
    var supplierNumber: String? = null
    var promotionGiftList: List<PromotionGiftListBean>? = null
    var itemList: List<CartItemListBean>? = null
}
