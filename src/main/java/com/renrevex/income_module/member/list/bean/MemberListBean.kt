/*
 * Network response wrapper carrying a nullable, mutable list of member records.
 */
package com.renrevex.income_module.member.list.bean

import com.renrevex.net_library.renrevex.base.NetBaseBean

class MemberListBean : NetBaseBean() {
    var data: MutableList<MemberDataBean>? = null
}
