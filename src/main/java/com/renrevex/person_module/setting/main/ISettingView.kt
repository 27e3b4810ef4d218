/*
 * View callback that SettingPresenter calls once the logout request succeeds.
 */
package com.renrevex.person_module.setting.main

import com.renrevex.base_module.base.IMMHBaseView

interface ISettingView : IMMHBaseView {

    //退出登录成功
    fun loginOutSuccess()
}
