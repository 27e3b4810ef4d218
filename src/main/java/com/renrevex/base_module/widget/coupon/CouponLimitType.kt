/*
 * Integer codes for a coupon's usage scope, compared with CouponItemBean.limitType.
 */
package com.renrevex.base_module.widget.coupon

/**
 * 优惠券适用范围
 */
class CouponLimitType {

    companion object {
        var FOR_NO_LIMIT = 1
        var FOR_GOODS = 2
        var FOR_CATEGORY = 3
        var FOR_BRAND = 4
    }

}
