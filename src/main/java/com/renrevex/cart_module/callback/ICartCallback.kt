/*
 * Lists the actions that cart parts hand back to their host: selecting goods by store, one by one
 * or all at once, deleting goods, changing buy numbers, loading promotions and gifts, choosing
 * gifts, settling and clearing invalid goods. CartPartFactory passes one implementation to every
 * cart part it builds.
 */
package com.renrevex.cart_module.callback

import com.renrevex.cart_module.bean.params.CartGiftUpdatedParamsBean
import com.renrevex.cart_module.part.bar.prom.CartPromBean

interface ICartCallback {

    fun selectGoodsByStore(storeBarPartIndex:Int,storeId: Long, storeSelectStatus: Int,paramCartIds:String?)

    fun selectGoodsBySingle(goodsPartIndex:Int, cartId: Long, goodsSelectStatus: Int)

    fun selectGoodsByAll(allSelectStatus: Int,paramCartIds:String?)

    fun goSettle()

    fun delGoods(delGoodsNum: Int, ids: String)

    fun getBuyNum(count: Int, cartId: Long)

    fun getPromList()

    fun getGiftList(data:CartPromBean.CartPromData?, promBarPartIndex: Int)

    fun selectGift(bean: CartGiftUpdatedParamsBean, promBarPartIndex: Int)

    fun selectProm()

    fun clearInvalidGoods()

}
