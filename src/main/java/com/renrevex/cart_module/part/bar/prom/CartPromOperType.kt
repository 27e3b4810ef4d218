/*
 * Named values for CartPromData.operType, which decide which button CartPromView shows and what
 * tapping it does.
 */
package com.renrevex.cart_module.part.bar.prom

class CartPromOperType {
    companion object {
        val TYPE_NONE = 0//活动自带
        val TYPE_COLLECT = 1//去凑单
        val TYPE_GIFT_CHANGE = 2//更换赠品
    }
}
