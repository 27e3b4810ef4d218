/*
 * Holds the promotions shown as bar rows. The partition type is whatever is stored in type rather
 * than a fixed constant, so the same bean class can report different partition types. Each
 * CartPromData entry describes one promotion and the gifts under it.
 */
package com.renrevex.cart_module.part.bar.prom

import com.renrevex.cart_module.part.gift.CartGiftBean
import com.renrevex.cart_module.part.goods.CartGoodsStatus
import com.renrevex.partition_library.IPartitionBean

class CartPromBean : IPartitionBean {
    var data: List<CartPromData>? = null
    /**
     * This stays 0 until it is set, and getPartitionType reports that 0 as-is.
     */
    var type: Int = 0
    override fun getPartitionType(): Int {
        return type
    }


    class CartPromData {
        var promotionId: Long = 0//活动id

        var chooseNum: Int = 0//已追加数量

        var supplierId: Long = 0//供应商ID

        /**
         * CartPromView matches this against CartPromOperType to choose the button label and what a
         * tap does.
         */
        var operType: Int = 0  //0.活动自带 1 去凑单 2更换赠品

        var mostChooseNum: Int = 0//赠品活动最大可选件数

        /**
         * 选中状态
         * @see CartGoodsStatus
         */
        var status: Int = CartGoodsStatus.TYPE_SELECT_NO

        /**
         * Passed to CartTagUtil.getTitleLabel to build the tag icon that precedes the promotion
         * name.
         */
        var promType: Int = 0//活动类型

        var promName: String? = null//活动名称

        //活动下商品信息
        var giftDataList: List<CartGiftBean.CartGiftData>? = null

    }

}
