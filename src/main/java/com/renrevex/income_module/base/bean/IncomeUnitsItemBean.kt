package com.renrevex.income_module.base.bean

import java.io.Serializable

/**
 * 收入数据单项：类型（IncomeServiceType 名）、标题、数值与环比（百分数）
 */
open class IncomeUnitsItemBean : Serializable {
    var type: String? = null//业务类型
    var title: String? = null//标题
    var value: String? = null//数值
    var ratio: Double = 0.0//环比
    var selectedDate: String? = null//所选时间描述（邀请卡片显示）
}
