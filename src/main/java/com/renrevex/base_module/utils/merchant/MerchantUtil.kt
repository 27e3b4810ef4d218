/*
 * Fetches the current merchant record from the base module API, caches its data payload through
 * UserManager, and then passes the payload or the error to an optional MerchantListener. The
 * request is asynchronous, so results arrive only through the listener callbacks.
 */
package com.renrevex.base_module.utils.merchant

import com.renrevex.base_module.BaseModuleApiService
import com.renrevex.base_module.utils.UserManager
import com.renrevex.base_module.utils.merchant.bean.MerchantBean
import com.renrevex.base_module.utils.merchant.listener.MerchantListener
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag

class MerchantUtil {
    companion object{
        fun queryMerchant(listener: MerchantListener?) {
            RequestManager.get().async(RequestManager.get().create(BaseModuleApiService::class.java).queryMerchant(), object : IResponseCallback<MerchantBean> {
                override fun onSuccess(reqTag: ReqTag, response: MerchantBean) {
                    // Only a non-null payload is cached. A response without data still reaches the
                    // listener, which then gets null.
                    response.data?.run {
                        UserManager.setMerchantInfo(this)
                    }
                    listener?.onSuccess(response.data)
                }

                override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                    listener?.onError(errorBean)
                }

            })
        }
    }
}
