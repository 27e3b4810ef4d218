/*
 * Callbacks the presenter uses to deliver earn results: first-page data, later-page data, or a
 * request error.
 */
package com.renrevex.person_module.earn.item

import com.renrevex.base_module.base.IMMHBaseView
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.person_module.earn.bean.EarnDataBean

interface IEarnItemView : IMMHBaseView {

    fun mainRefreshResponse(data: MutableList<EarnDataBean>?)

    fun mainLoadResponse(data: MutableList<EarnDataBean>?)

    fun mainError(errorBean: ErrorBean)
}
