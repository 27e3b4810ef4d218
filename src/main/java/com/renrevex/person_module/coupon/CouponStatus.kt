/*
 * Integer coupon status codes, 0 through 3, each returned by a getter.
 */
package com.renrevex.person_module.coupon

class CouponStatus {
    companion object{
        val NO_USED:Int get() = 1
        val USED:Int get() = 2
        val OVERTIME:Int get() = 3
        val RECEIVE:Int get() = 0
    }
}
