/*
 * Callbacks through which the apply presenter reports the submit result and a sent SMS code to the
 * screen.
 */
package com.renrevex.person_module.apply

import com.renrevex.base_module.base.IMMHBaseView
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.renrevex.base.NetBaseBean

interface IApplyView : IMMHBaseView {
    fun submitSuccess(response: NetBaseBean)
    fun submitFail(errorBean: ErrorBean)
    fun sendSmsSuccess()
}
