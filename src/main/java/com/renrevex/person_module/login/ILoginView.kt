/*
 * Callbacks the login presenter uses to report results, with a success method and an ErrorBean
 * failure method for both login and SMS code sending.
 */
package com.renrevex.person_module.login

import com.renrevex.base_module.base.IMMHBaseView
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.bean.NetBean
import com.renrevex.person_module.login.bean.LoginBean

interface ILoginView:IMMHBaseView {
    fun loginSuccess(response: LoginBean)

    fun loginFail(errorBean: ErrorBean)

    fun sendSmsCodeSuccess(response: NetBean)

    fun sendSmsCodeFail(errorBean: ErrorBean)
}
