/*
 * Holds the parsed profile response: a nullable data block with avatar, names, id, coupon and
 * message counts, plus order counts per status.
 */
package com.renrevex.person_module.person

import com.renrevex.net_library.renrevex.base.NetBaseBean

import java.io.Serializable

class PersonBean : NetBaseBean(), Serializable {

    var data: UserCenterBean? = null

    /**
     * Declared inner, so each instance keeps a reference to its enclosing PersonBean; the counts
     * stay 0 when not set.
     */
    inner class UserCenterBean : Serializable {
        var userCouponCount = 0

        var imageSrc: String? = null

        var shopName: String? = null

        var id: Long? = null

        var realName: String? = null

        var userMessageCount = 0

        var orderCount: OrderCountBean? = null

    }

    inner class OrderCountBean : Serializable {
        var afterSaleCount = 0

        var waitPayCount = 0

        var waitSendCount = 0

        var waitConfirmCount = 0

    }

}
