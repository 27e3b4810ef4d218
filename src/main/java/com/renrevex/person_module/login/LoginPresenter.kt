/*
 * Sends login and SMS code requests through the shared RequestManager and reports the results to
 * an optional login view. Each request shows a loading indicator before the async call and hides
 * it in both the success and error callbacks, so it is not left showing after a response. On error
 * the message is toasted first, then the matching fail method on the view is called.
 */
package com.renrevex.person_module.login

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

class LoginPresenter(private val activity: MMHBaseActivity, private val view: ILoginView?) : MMHBasePresenter<ILoginView>() {

    fun login(phoneNumber: String, smsCode: String) {
        LoadingUtil.showLoading(activity)

        val apiService = RequestManager.get().create(PersonModuleApiService::class.java)
        val call = apiService.login(phoneNumber, smsCode)
        RequestManager.get().async(call, object : IResponseCallback<LoginBean> {
            override fun onSuccess(reqTag: ReqTag, response: LoginBean) {
                LoadingUtil.hideLoading(activity)
                // view is nullable, so a presenter built without one still runs the request and
                // hides loading but reports nothing.
                view?.loginSuccess(response)
            }

            override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                LoadingUtil.hideLoading(activity)
                ToastUtil.toast(errorBean.msg)
                view?.loginFail(errorBean)
            }
        })
    }

    fun sendSmsCode(phoneNumber: String) {
        LoadingUtil.showLoading(activity)

        val apiService = RequestManager.get().create(PersonModuleApiService::class.java)
        // The second argument is a fixed value sent with every SMS request from this presenter.
        val call = apiService.sendSms(phoneNumber, "5")
        RequestManager.get().async(call, object : IResponseCallback<NetBaseBean> {
            override fun onSuccess(reqTag: ReqTag, response: NetBaseBean) {
                LoadingUtil.hideLoading(activity)
                view?.sendSmsCodeSuccess(response)
            }

            override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                LoadingUtil.hideLoading(activity)
                ToastUtil.toast(errorBean.msg)
                view?.sendSmsCodeFail(errorBean)
            }
        })
    }
}
