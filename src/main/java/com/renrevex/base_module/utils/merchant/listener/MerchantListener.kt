/*
 * Callback for merchant queries: onSuccess may receive null data, and onError receives the
 * request's ErrorBean.
 */
package com.renrevex.base_module.utils.merchant.listener

import com.renrevex.base_module.utils.merchant.bean.MerchantDataBean
import com.renrevex.net_library.library.bean.ErrorBean

interface MerchantListener {
    fun onSuccess(data: MerchantDataBean?)
    fun onError(errorBean: ErrorBean)
}
