/*
 * Queries merchant data through MerchantUtil and passes the result to the attached view's
 * mainResponse. On error it shows the message as a toast. If UserManager holds merchant info, it
 * passes that stored info to the view instead.
 */
package com.renrevex.bbw.merchants.main.request

import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.base_module.base.MMHBasePresenter
import com.renrevex.base_module.utils.UserManager
import com.renrevex.base_module.utils.merchant.MerchantUtil
import com.renrevex.base_module.utils.merchant.bean.MerchantDataBean
import com.renrevex.base_module.utils.merchant.listener.MerchantListener
import com.renrevex.net_library.library.bean.ErrorBean

class MainPresenter(val activity: MMHBaseActivity) : MMHBasePresenter<IMainView>() {

    fun queryMerchant(){
        MerchantUtil.queryMerchant(object :MerchantListener{
            override fun onSuccess(data: MerchantDataBean?) {
                // If no view is attached, the safe call drops the result.
                view?.mainResponse(data)
            }

            override fun onError(errorBean: ErrorBean) {
                ToastUtil.toast(errorBean.msg)
                // If no info is stored, the view gets no callback at all after a failure.
                if (UserManager.getMerchantInfo()!=null) {
                    view?.mainResponse(UserManager.getMerchantInfo())
                }
            }
        })
    }

}
