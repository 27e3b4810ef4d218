/*
 * Sends the application form and the SMS-code request through the shared RequestManager, with a
 * loading indicator shown around each call. Both callbacks hide the indicator first on success and
 * on error, and only then report the outcome. submit passes the LoginBean or the ErrorBean on to
 * the view. sendSms reports only success; its errors appear only as a toast. Because the view is
 * nullable, results are silently dropped when no view was given.
 */
package com.renrevex.person_module.apply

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
import com.renrevex.person_module.login.bean.LoginBean
import java.util.HashMap

class ApplyPresenter(private val activity: MMHBaseActivity, private val view: IApplyView?) : MMHBasePresenter<IApplyView>() {
    /**
     * The service proxy is built once per presenter and reused by both requests.
     */
    private val mApiService: PersonModuleApiService = RequestManager.get().create(PersonModuleApiService::class.java)

    fun submit(params: HashMap<String, String>) {
        LoadingUtil.showLoading(activity)
        RequestManager.get().async(mApiService.register(params), object : IResponseCallback<LoginBean> {
            override fun onSuccess(reqTag: ReqTag, response: LoginBean) {
                LoadingUtil.hideLoading(activity)
                view?.submitSuccess(response)
            }

            override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                LoadingUtil.hideLoading(activity)
                ToastUtil.toast(errorBean.msg)
                // The error is shown as a toast and also handed to the view, so the view should
                // not show the same message again.
                view?.submitFail(errorBean)
            }
        })
    }

    fun sendSms(phoneNumber: String, type: String) {
        LoadingUtil.showLoading(activity)
        RequestManager.get().async(mApiService.sendSms(phoneNumber, type), object : IResponseCallback<NetBaseBean> {
            override fun onSuccess(reqTag: ReqTag, response: NetBaseBean) {
                LoadingUtil.hideLoading(activity)
                view?.sendSmsSuccess()
            }

            override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                LoadingUtil.hideLoading(activity)
                // There is no view callback here, so the screen learns about SMS failures only
                // through this toast.
                ToastUtil.toast(errorBean.msg)
            }
        })
    }
}
