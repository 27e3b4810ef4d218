/*
 * Callbacks a presenter uses to give the person screen its profile data, request errors and
 * avatar-update success.
 */
package com.renrevex.person_module.person

import com.renrevex.base_module.base.IMMHBaseView
import com.renrevex.net_library.library.bean.ErrorBean

interface IPersonView : IMMHBaseView {

    fun mainResponse(response: PersonBean);

    fun error(errorBean: ErrorBean)

    fun changeUserImageSuccess()
}
