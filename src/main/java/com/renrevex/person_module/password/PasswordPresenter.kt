/*
 * Turns password-screen actions into asynchronous PersonModuleApiService calls through
 * RequestManager and tags each call with a TYPE_ constant. Every call shows a loading indicator
 * first. The single onSuccess/onError pair hides it and routes by tag to the matching
 * IPasswordView method. forgetPassword, checkCode and sendSms return silently when VerifyUtil
 * rejects the number, before any loading is shown.
 */
package com.renrevex.person_module.password

import android.app.Activity

import com.renrevex.base_library.utils.VerifyUtil
import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.base_module.base.MMHBasePresenter
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag
import com.renrevex.net_library.renrevex.base.NetBaseBean
import com.renrevex.person_module.PersonModuleApiService

import java.util.HashMap

class PasswordPresenter(private val activity: MMHBaseActivity, private val view: IPasswordView?) : MMHBasePresenter<IPasswordView>(), IResponseCallback<NetBaseBean> {

    /**
     * The service proxy is created once per presenter from RequestManager's shared instance.
     */
    private var mService: PersonModuleApiService = RequestManager.get().create(PersonModuleApiService::class.java)

    /**
     * Any tag not listed is ignored once loading is hidden; forget and update results both go to
     * modifyPwdSuccess.
     */
    override fun onSuccess(reqTag: ReqTag, response: NetBaseBean) {
        LoadingUtil.hideLoading(activity)
        when (reqTag.tag) {
            TYPE_FORGET_PWD, TYPE_UPDATE_PWD -> {
                view?.modifyPwdSuccess(response)
            }
            TYPE_CHECK_CODE -> {
                view?.phoneCodeCheckAllow()
            }
            TYPE_PAY_PWD -> {
                view?.payPwdSuccess(response)
            }
            TYPE_SEND_SMS -> {
                view?.sendSmsSuccess()
            }
        }
    }

    /**
     * Errors are not told apart by tag; every failure only shows its message.
     */
    override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
        LoadingUtil.hideLoading(activity)
        view?.showErrorMsg(errorBean)
    }

    fun forgetPassword(password: String, msgCode: String, phoneNumber: String) {
        // An invalid number returns before loading is shown, so nothing needs hiding and the view
        // gets no callback.
        if (!VerifyUtil.isMobilePhoneNumber(phoneNumber)) {
            return
        }
        LoadingUtil.showLoading(activity)
        val map = HashMap<String, String>()
        // confirmPassword always equals password here.
        map["confirmPassword"] = password
        map["password"] = password
        map["phoneCode"] = msgCode
        map["phoneNumber"] = phoneNumber
        RequestManager.get().async(ReqTag(TYPE_FORGET_PWD), mService.forgetPassword(map), this)
    }

    /**
     * Sends no phone number and checks nothing before loading is shown.
     */
    fun updatePassword(password: String, msgCode: String) {
        LoadingUtil.showLoading(activity)
        val map = HashMap<String, String>()
        map["confirmPassword"] = password
        map["password"] = password
        map["phoneCode"] = msgCode
        RequestManager.get().async(ReqTag(TYPE_UPDATE_PWD), mService.updatePassword(map), this)
    }

    fun checkCode(phoneNumber: String, msgCode: String, type: String) {
        if (!VerifyUtil.isMobilePhoneNumber(phoneNumber)) {
            return
        }
        LoadingUtil.showLoading(activity)
        // type is the decimal string of the screen mode, for example "3".
        RequestManager.get().async(ReqTag(TYPE_CHECK_CODE), mService.checkCode(phoneNumber, msgCode, type), this)
    }

    fun sendSms(phoneNumber: String, type: String) {
        if (!VerifyUtil.isMobilePhoneNumber(phoneNumber)) {
            return
        }
        LoadingUtil.showLoading(activity)
        RequestManager.get().async(ReqTag(TYPE_SEND_SMS), mService.sendSms(phoneNumber, type), this)
    }

    /**
     * The number is not validated here, so an empty string from the screen is sent as is.
     */
    fun payPassword(phoneNumber: String, password: String, msgCode: String) {
        LoadingUtil.showLoading(activity)
        val map = HashMap<String, String>()
        map["phoneNumber"] = phoneNumber
        map["password"] = password
        map["phoneCode"] = msgCode
        RequestManager.get().async(ReqTag(TYPE_PAY_PWD), mService.payPassword(map), this)
    }

    companion object {

        /**
         * These tags tell the shared callbacks which request answered, so their values must stay
         * distinct.
         */
        const val TYPE_FORGET_PWD = 0x00

        const val TYPE_UPDATE_PWD = 0x01

        const val TYPE_CHECK_CODE = 0x02

        const val TYPE_SEND_SMS = 0x03

        const val TYPE_PAY_PWD = 0x04

    }

}
