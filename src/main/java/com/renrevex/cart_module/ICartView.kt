/*
 * Callbacks that CartPresenter calls when its requests finish. Each success method matches one
 * presenter call, and onlyCartRequest echoes the flag passed to mainRequest.
 */
package com.renrevex.cart_module

import com.renrevex.base_module.base.IMMHBaseView
import com.renrevex.cart_module.bean.CartDataBean
import com.renrevex.net_library.library.bean.ErrorBean

interface ICartView : IMMHBaseView {
    fun mainResponse(onlyCartRequest: Boolean, data: CartDataBean?)
    fun error(onlyCartRequest: Boolean, errorBean: ErrorBean)
    fun clearInvalidGoodsSuccess()
    fun updateBuyNumberSuccess()
    /**
     * Called only from the error path of updateBuyNumber.
     */
    fun updateBuyNumberError()
    fun deleteGoodsSuccess()
    fun updateSelectedSuccess()
    fun updateGiftSelectedSuccess()
}
