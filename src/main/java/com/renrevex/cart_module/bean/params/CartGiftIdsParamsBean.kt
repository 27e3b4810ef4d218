/*
 * Request entry that marks one promotion gift as selected or not; by default the id is 0 and the
 * gift is unselected.
 */
package com.renrevex.cart_module.bean.params

class CartGiftIdsParamsBean {
    var promotionGiftId:Long=0
    var selectedFlag:Boolean=false
}
