/*
 * Declares the callbacks the member analysis presenter uses to hand the fragment either the loaded
 * data or the request error.
 */
package com.renrevex.income_module.member.anlay

import com.renrevex.base_module.base.IMMHBaseView
import com.renrevex.income_module.member.anlay.bean.MemberAnalyDataBean
import com.renrevex.net_library.library.bean.ErrorBean

/**
 * @useDesc 会员分析的view
 */
interface IMemberAnlayView : IMMHBaseView {
    fun mainResponse(data: MemberAnalyDataBean?)

    fun mainError(errorBean: ErrorBean)
}
