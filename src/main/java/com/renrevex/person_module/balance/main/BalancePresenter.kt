/*
 * Fetches the balance for the balance screen. mainRequest sends the queryBalance call
 * asynchronously through RequestManager. Both outcomes hide the loading indicator on the activity.
 * A success is handed to the attached IBalanceView, and an error shows its message as a toast.
 */
package com.renrevex.person_module.balance.main

import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.base_module.base.MMHBasePresenter
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag
import com.renrevex.person_module.PersonModuleApiService
import com.renrevex.person_module.balance.main.bean.BalanceBean

class BalancePresenter(private val activity: MMHBaseActivity) : MMHBasePresenter<IBalanceView>() {

    fun mainRequest() {
        activity.let {
            RequestManager.get().async(RequestManager.get().create(PersonModuleApiService::class.java).queryBalance(), object : IResponseCallback<BalanceBean> {
                override fun onSuccess(reqTag: ReqTag, response: BalanceBean) {
                    LoadingUtil.hideLoading(activity)
                    // If no view is attached, the response is silently dropped.
                    view?.mainResponse(response)
                }

                override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                    LoadingUtil.hideLoading(activity)
                    ToastUtil.toast(errorBean.msg)
                }
            })
        }

    }
}
