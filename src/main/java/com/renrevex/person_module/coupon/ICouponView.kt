/*
 * Callbacks the coupon presenter invokes: list results after item collapsing, receive success, and
 * request errors.
 */
package com.renrevex.person_module.coupon

import com.renrevex.base_module.base.IMMHBaseView
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.person_module.coupon.bean.CouponBean

interface ICouponView : IMMHBaseView {
    fun mainResponse(response: CouponBean)
    fun receiveSuccess()
    fun error(errorBean: ErrorBean)
}
