/*
 * Response wrapper whose data field holds the member analysis sections, or null.
 */
package com.renrevex.income_module.member.anlay.bean

import com.renrevex.net_library.renrevex.base.NetBaseBean

class MemberAnalyBean : NetBaseBean() {
    var data: MemberAnalyDataBean? = null
}
