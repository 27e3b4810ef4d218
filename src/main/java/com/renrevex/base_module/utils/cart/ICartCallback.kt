/*
 * Receives the outcome of CartRequestUtil.joinCart, either the success response or the error bean.
 */
package com.renrevex.base_module.utils.cart

import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.renrevex.base.NetBaseBean

interface ICartCallback{
    fun onInsertGoodsSuccess(response: NetBaseBean?)
    fun onInsertGoodsError(errorBean: ErrorBean?)
}
