/*
 * Turns a partition bean's type code into a new UI part for the cart list. Cart codes from
 * CartPartType get cart parts that all share one ICartCallback. The recommend-list code from
 * MMHPartType gets a goods grid whose item clicks open goods detail. Any other code falls back to
 * an empty part.
 */
package com.renrevex.cart_module.part

import android.content.Context

import com.renrevex.cart_module.callback.ICartCallback
import com.renrevex.cart_module.part.bar.invalid.CartInvalidPart
import com.renrevex.cart_module.part.bar.prom.CartPromBarPart
import com.renrevex.cart_module.part.bar.prom.change.CartPromChangePart
import com.renrevex.cart_module.part.bar.prom.line.CartPromLinePart
import com.renrevex.cart_module.part.bar.store.CartStoreBarPart
import com.renrevex.cart_module.part.empty.CartEmptyPart
import com.renrevex.cart_module.part.gift.CartGiftPart
import com.renrevex.cart_module.part.goods.CartGoodsPart
import com.renrevex.mmh_ui_module.part.MMHPartType
import com.renrevex.mmh_ui_module.part.empty.MMHEmptyPart
import com.renrevex.mmh_ui_module.part.goods.IGoodsCallback
import com.renrevex.mmh_ui_module.part.goods.MMHGoodsGridPart
import com.renrevex.partition_library.BasePartition
import com.renrevex.partition_library.IPartitionBean

import com.renrevex.base_module.utils.AppJumpUtil
import com.renrevex.mmh_ui_module.goods.bean.MMHGoodsBean

object CartPartFactory {
    /**
     * Builds a new part on every call and caches nothing. Only a null bean returns null, so
     * callers must allow for a missing part in that case alone.
     */
    fun createPartition(context: Context,bean: IPartitionBean?, callback: ICartCallback): BasePartition<*>? {
        if (bean == null) {
            return null
        }
        var basePartition:BasePartition<*>
        // The type code is compared against the branch values in order. If
        // MMHPartType.TYPE_RECOMMEND_LIST ever equalled one of the cart codes, the earlier cart
        // branch would win.
        when (bean.getPartitionType()) {
            CartPartType.TYPE_EMPTY -> {
                basePartition = CartEmptyPart(context, callback) as BasePartition<IPartitionBean>
            }
            CartPartType.TYPE_BAR_PROM -> {
                basePartition = CartPromBarPart(context, callback)
            }
            CartPartType.TYPE_BAR_STORE -> {
                basePartition = CartStoreBarPart(context, callback)
            }
            CartPartType.TYPE_GOODS -> {
                basePartition = CartGoodsPart(context, callback)
            }
            CartPartType.TYPE_GIFT ->{
                basePartition = CartGiftPart(context, callback) as BasePartition<IPartitionBean>
            }
            CartPartType.TYPE_INVALID ->{
                basePartition = CartInvalidPart(context, callback) as BasePartition<IPartitionBean>
            }
            CartPartType.TYPE_PROM_CHANGE ->{
                basePartition = CartPromChangePart(context, callback)
            }
            CartPartType.TYPE_PROM_LINE ->{
                basePartition = CartPromLinePart(context, callback)
            }
            MMHPartType.TYPE_RECOMMEND_LIST -> {

                // The recommend grid does not use the cart callback; its own click handler does
                // the navigation.
                basePartition = MMHGoodsGridPart(context, object : IGoodsCallback {
                    override fun click(data: MMHGoodsBean?, position: Int) {
                        // A null bean or a null id falls back to id 0 for the detail jump.
                        AppJumpUtil.jumpGoodsDetail(context,data?.id?:0)
                    }
                }).apply {
                    // The grid is set to show a header before it is returned.
                    setHasHeader(true)
                }
            }
            else -> {
                // Unknown codes still get a part, so the list gets a placeholder for them and no
                // null.
                basePartition = MMHEmptyPart(context) as BasePartition<IPartitionBean>
            }
        }

        return basePartition
    }
}
