/*
 * Holds one coupon as parsed from a response, with the brand, supplier, category and item lists
 * that restrict where it applies, plus a few fields used only for display and selection.
 */
package com.renrevex.base_module.bean.coupon

class CouponItemBean {

    /**
     * couponId : 12
     * couponPrice : 5.00
     * canReceiveFlag: false
     */
    var couponId: Long = 0
    /**
     * Kept as a Double, so a price such as 5.00 becomes 5.0 and sums of prices can carry binary
     * rounding error.
     */
    var couponPrice = 0.0
    var couponTitle: String? = null
    var indateEndTime: Long = 0
    var indateStartTime: Long = 0
    var type = 0// 0商城优惠券 1拼团优惠券
    var limitType: Int = 0
    var canReceiveFlag = false
    var limitSupplierFlag //  是否限制供应商
            = false
    var recommendFlag //  是否采购建议使用
            = false
    var includeFlag //  限制商品为可用(true)还是不参与(false)
            = false
    var canUsePrice
            = 0.0
    var calcCouponPrice
            = 0.0
    var calcRealCouponPrice
            = 0.0
    /**
     * All four restriction lists are nullable, so readers must handle null as well as an empty
     * list.
     */
    var couponBrandRelList: List<CouponBrandRelListBean>? = null

    var couponSupplierRelList: List<CouponSupplierRelListBean>? = null

    var couponCategoryRelList: List<CouponCategoryRelListBean>? = null

    var couponItemRelList: List<CouponItemRelListBean>? = null

    // for UI
    var isExpand = false // 展开 OR 收起限制描述
    var userCouponId: Long = 0 // 用户优惠券ID
    var select = false// 是否选中

    // 优惠券限制基础类
    class CouponBrandRelListBean {
        /**
         * brandId : 14
         */
        var brandId = 0
        var brandName: String? = null
    }

    class CouponSupplierRelListBean {
        var supplierId = 0
        var supplierName: String? = null
    }

    class CouponItemRelListBean {
        /**
         * itemId : 17
         */
        var itemId = 0
        var itemTitle: String? = null
    }

    class CouponCategoryRelListBean {
        /**
         * categoryId : 924
         * categoryName : 母婴用品
         */
        var categoryId = 0
        var categoryName: String? = null
    }
}
