/*
 * Order-creation parameters: the settlement parameters plus a buyer remark and a coupon id that
 * defaults to zero.
 */
package com.renrevex.base_module.bean.settlement.confirm

import com.renrevex.base_module.bean.settlement.SettlementParamsBean

/**
 * 创建订单 参数Bean
 */
class SettlementConfirmParamsBean : SettlementParamsBean() {
    var buyerRemark: String? = null
    var userCouponId: Long = 0
}
