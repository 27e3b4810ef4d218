/*
 * Loads merchant data for the account security screen through MerchantUtil while a loading
 * indicator is shown. Success forwards the result to the attached view's mainResponse. Failure
 * only toasts the error message, so the view keeps its current POS text.
 */
package com.renrevex.person_module.setting.security

import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.base_module.base.MMHBasePresenter
import com.renrevex.base_module.utils.merchant.MerchantUtil
import com.renrevex.base_module.utils.merchant.bean.MerchantDataBean
import com.renrevex.base_module.utils.merchant.listener.MerchantListener
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.net_library.library.bean.ErrorBean

/**
 * 账户安全 Presenter
 */
class AccountSecurityPresenter(val activity: MMHBaseActivity) : MMHBasePresenter<IAccountSecurityView>() {

    fun queryMerchant() {
        LoadingUtil.showLoading(activity)
        MerchantUtil.queryMerchant(object : MerchantListener {
            override fun onSuccess(data: MerchantDataBean?) {
                // The loading indicator is hidden first in both callbacks, so it is dismissed on
                // either outcome.
                LoadingUtil.hideLoading(activity)
                // The result is dropped if no view is attached.
                view?.mainResponse(data)
            }
            override fun onError(errorBean: ErrorBean) {
                LoadingUtil.hideLoading(activity)
                ToastUtil.toast(errorBean.msg)
            }
        })
    }
}
