/*
 * Fetches the rebate summary through RequestManager and hands it to the attached view. Both
 * callbacks hide the loading indicator for the activity passed in. Success forwards the EarnBean
 * to mainResponse, and an error shows its message as a toast.
 */
package com.renrevex.person_module.earn

import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.base_module.base.MMHBasePresenter
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag
import com.renrevex.person_module.PersonModuleApiService
import com.renrevex.person_module.earn.bean.EarnBean

class EarnPresenter(private val activity: MMHBaseActivity) : MMHBasePresenter<IEarnView>() {
    fun mainRequest(){
        RequestManager.get().async(RequestManager.get().create(PersonModuleApiService::class.java).queryEarn(),object : IResponseCallback<EarnBean>{
            override fun onSuccess(reqTag: ReqTag, response: EarnBean) {
                // Loading is hidden on both outcomes, so it does not stay up after the call ends.
                LoadingUtil.hideLoading(activity)
                // If the view has been detached, view is null and the result is dropped.
                view?.mainResponse(response)
            }

            override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                LoadingUtil.hideLoading(activity)
                ToastUtil.toast(errorBean.msg)
            }
        })
    }
}
