/*
 * Sends a cart-insert request built from CartInsertGoodsParamsBean and reports the result both as
 * a toast and to an optional ICartCallback. The call is asynchronous, so joinCart returns at once
 * and the callback fires later.
 */
package com.renrevex.base_module.utils.cart

import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.BaseModuleApiService
import com.renrevex.base_module.utils.cart.bean.CartInsertGoodsParamsBean
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag
import com.renrevex.net_library.renrevex.base.NetBaseBean

object CartRequestUtil{
    fun joinCart(bean: CartInsertGoodsParamsBean,
                 iCartCallback: ICartCallback?){
        RequestManager.get().async(RequestManager.get().create(BaseModuleApiService::class.java).insertGoods(bean),object : IResponseCallback<NetBaseBean> {
            override fun onSuccess(reqTag: ReqTag, response: NetBaseBean) {
                ToastUtil.toast("加入购物车成功")
                // The success toast is shown before the callback runs; a null callback just skips
                // notification.
                iCartCallback?.onInsertGoodsSuccess(response)
            }

            override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                ToastUtil.toast(errorBean.msg)
                // The error path mirrors success: it shows the server message as a toast, then
                // notifies the callback.
                iCartCallback?.onInsertGoodsError(errorBean)
            }
        })
    }
}
