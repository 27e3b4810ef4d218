/*
 * Describes one promotion entry shown with a cart group. It carries its type codes, a description
 * and its supplier, plus an optional list of gift goods for the promotion.
 */
package com.renrevex.cart_module.bean

import com.renrevex.base_module.bean.PromotionGiftListBean

class CartPromotionListBean {
var promotionId:Long=0
var giftType:Int=0
var desc:String?=null
var operType:Int=0
var type:Int=0
var mostChooseNum:Int=0
var supplierId:Long=0L
var promotionGiftList:List<PromotionGiftListBean>?=null//满赠商品列表
var typeName:String?=null
}
