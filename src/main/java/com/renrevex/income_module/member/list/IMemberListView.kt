/*
 * Callbacks the member-list presenter uses to hand its view a first page, a further page, or a
 * request error.
 */
package com.renrevex.income_module.member.list

import com.renrevex.base_module.base.IMMHBaseView
import com.renrevex.income_module.member.list.bean.MemberDataBean
import com.renrevex.net_library.library.bean.ErrorBean

interface IMemberListView : IMMHBaseView {
    fun mainRefreshResponse(data: MutableList<MemberDataBean>?)
    fun mainLoadResponse(data: MutableList<MemberDataBean>?)
    fun mainError(errorBean: ErrorBean)
}
