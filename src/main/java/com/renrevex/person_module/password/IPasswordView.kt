/*
 * Callbacks through which the presenter reports to a password screen: password set or changed, SMS
 * sent, code accepted, or a request error.
 */
package com.renrevex.person_module.password

import com.renrevex.base_module.base.IMMHBaseView
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.renrevex.base.NetBaseBean

interface IPasswordView : IMMHBaseView {

    fun payPwdSuccess(response: NetBaseBean)

    fun modifyPwdSuccess(response: NetBaseBean)

    fun showErrorMsg(errorBean: ErrorBean)

    fun phoneCodeCheckAllow()

    fun sendSmsSuccess()

}
