/*
 * Sends the logout request for the settings screen. It shows a loading indicator on the owning
 * activity and builds the call from PersonModuleApiService. It then runs the call asynchronously
 * through RequestManager. On success it notifies the attached ISettingView; on error it hides the
 * loading indicator and toasts the returned message.
 */
package com.renrevex.person_module.setting.main

import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.base_module.base.MMHBasePresenter
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag
import com.renrevex.net_library.renrevex.base.NetBaseBean
import com.renrevex.person_module.PersonModuleApiService

class SettingPresenter(private val activity: MMHBaseActivity) : MMHBasePresenter<ISettingView>() {

    fun requestLoginOut() {
        LoadingUtil.showLoading(activity)
        RequestManager.get().async(RequestManager.get().create(PersonModuleApiService::class.java).loginOut(), object : IResponseCallback<NetBaseBean> {
            override fun onSuccess(reqTag: ReqTag, response: NetBaseBean) {
                // The view is nullable, so the callback does nothing when no view is attached.
                view?.loginOutSuccess()
            }

            override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                LoadingUtil.hideLoading(activity)
                ToastUtil.toast(errorBean.msg)
            }
        })
    }
}
