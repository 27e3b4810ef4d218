/*
 * Callbacks the presenter uses to deliver the fetched user data or the request failure to the
 * screen.
 */
package com.renrevex.person_module.userinfo

import com.renrevex.base_module.base.IMMHBaseView
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.person_module.userinfo.bean.UserInfoBean

interface IUserInfoView : IMMHBaseView {
    fun mainResponse(data: UserInfoBean.DataBean?)

    fun error(error: ErrorBean)
}
