/*
 * Holds one cart payload: valid items grouped per supplier, a separate list of invalid items, a
 * buy count and two prices that stay at zero when not set.
 */
package com.renrevex.cart_module.bean

import com.renrevex.base_module.utils.cart.bean.CartItemListBean

class CartDataBean {
    var invalidCartList:List<CartItemListBean>?=null
    var promotionPrice:Double=0.0
    var buyNum:Int=0
    var supplierCartList:List<CartSupplierListBean>?=null
    var totalPrice:Double=0.0
}
