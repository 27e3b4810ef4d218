/*
 * View contract for the account security screen, which receives merchant query results from its
 * presenter.
 */
package com.renrevex.person_module.setting.security

import com.renrevex.base_module.base.IMMHBaseView
import com.renrevex.base_module.utils.merchant.bean.MerchantDataBean

/**
 * 账户安全 View
 */
interface IAccountSecurityView : IMMHBaseView {
    fun mainResponse(data: MerchantDataBean?)
}
