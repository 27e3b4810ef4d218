package com.renrevex.income_module.member.list.bean

/**
 * 会员列表项
 */
class MemberDataBean {
    var name: String? = null//会员姓名
    var phone: String? = null//手机号
    var starLevel: Int? = null//会员等级
    var consumeNum: Int = 0//消费次数
    var consumePrice: String? = null//消费金额
}
