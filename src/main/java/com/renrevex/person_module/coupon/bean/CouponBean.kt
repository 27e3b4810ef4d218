package com.renrevex.person_module.coupon.bean

import com.renrevex.base_module.bean.coupon.CouponItemBean
import com.renrevex.net_library.renrevex.base.NetBaseBean

/**
 * One page of coupons (the user's own or the receivable ones); receiving a coupon answers no data.
 */
class CouponBean : NetBaseBean() {
    var data: DataBean? = null

    class DataBean {
        var pages: Int = 0
        var pageSize: Int = 0
        var data: List<CouponItemBean>? = null
    }
}
