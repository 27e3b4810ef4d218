/*
 * Pairs a list of cart items with a list of promotion entries; either list may be null.
 */
package com.renrevex.cart_module.bean

import com.renrevex.base_module.utils.cart.bean.CartItemListBean

class CartListBean {
    var itemList:List<CartItemListBean>?=null
    var promotionList:List<CartPromotionListBean>?=null
}
