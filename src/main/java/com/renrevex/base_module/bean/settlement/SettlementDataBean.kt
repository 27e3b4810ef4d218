/*
 * Settlement payload with items grouped per supplier, the available coupons, the delivery address,
 * price totals and the purchase count; numbers default to zero and lists to null when absent.
 */
package com.renrevex.base_module.bean.settlement

import com.renrevex.base_module.bean.coupon.CouponItemBean

class SettlementDataBean {
    var supplierCartList: List<SettleCartSupplierListBean>? = null
    var couponList: List<CouponItemBean>? = null
    var userAddress: SettlementUserAddressBean? = null
    var freightPrice: Double = 0.0
    var promotionPrice: Double = 0.0
    var couponPrice: Double = 0.0
    var calcRealCouponPrice: Double = 0.0
    var totalPrice: Double = 0.0
    var buyNum: Int = 0
}
