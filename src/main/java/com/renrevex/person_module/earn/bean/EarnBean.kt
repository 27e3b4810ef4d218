/*
 * Holds the earned and still-to-earn amounts as nullable strings, each with a point-named
 * companion field.
 */
package com.renrevex.person_module.earn.bean

import com.renrevex.net_library.renrevex.base.NetBaseBean

class EarnBean : NetBaseBean() {
//已赚取金额
    var madeEarn: String? = null
    var pointMadeEarn: String? = null
//待赚取金额
    var waitEarn: String? = null
    var pointWaitEarn : String? = null
}
