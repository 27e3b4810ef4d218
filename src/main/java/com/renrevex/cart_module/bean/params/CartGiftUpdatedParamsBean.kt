/*
 * Request body that updates the gift choices of one promotion for one supplier;
 * ICartCallback.selectGift receives it.
 */
package com.renrevex.cart_module.bean.params

class CartGiftUpdatedParamsBean {
    var promotionId:Long=0
    var supplierId:Long=0
    var giftList:List<CartGiftIdsParamsBean>?=null//满赠商品列表
}
