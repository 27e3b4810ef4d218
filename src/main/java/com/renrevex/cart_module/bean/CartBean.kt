/*
 * Network response wrapper for the cart: the base response fields plus an optional cart payload.
 */
package com.renrevex.cart_module.bean

import com.renrevex.net_library.renrevex.base.NetBaseBean

class CartBean:NetBaseBean() {
    var data:CartDataBean?=null
}
