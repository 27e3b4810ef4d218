/*
 * Integer codes for a cart goods line's state, read by CartGoodsView for its look and its tap
 * handling.
 */
package com.renrevex.cart_module.part.goods

/**
 * 购物车商品状态
 */
class CartGoodsStatus {

    companion object {
        //未选
        public val TYPE_SELECT_NO = 1

        //选中
        public val TYPE_SELECT = 2

        //无货
        public val TYPE_STOCK_NO = 3

        //下架
        public val TYPE_STOCK_OUT = 4

        //限购
        public val TYPE_LIMIT = 5
    }

}
