/*
 * Defines the view contract a presenter calls with merchant data, which may be null, once a query
 * finishes.
 */
package com.renrevex.bbw.merchants.main.request

import com.renrevex.base_module.base.IMMHBaseView
import com.renrevex.base_module.utils.merchant.bean.MerchantDataBean

interface IMainView : IMMHBaseView{

    fun mainResponse(data: MerchantDataBean?)

}
