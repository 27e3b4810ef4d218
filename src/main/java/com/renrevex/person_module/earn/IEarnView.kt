/*
 * Contract through which EarnPresenter delivers the rebate summary to the screen.
 */
package com.renrevex.person_module.earn

import com.renrevex.base_module.base.IMMHBaseView
import com.renrevex.person_module.earn.bean.EarnBean

interface IEarnView:IMMHBaseView {
    fun mainResponse(response: EarnBean)
}
