package com.renrevex.income_module.base.bean

import java.io.Serializable

/**
 * 收入卡片中的一行：bold 为主项（其单位行为 false）
 */
class IncomeItemItemBean(
        var type: String? = null,//业务类型
        var bold: Boolean = false,//是否主项
        var num: String? = null,//数值
        var name: String? = null,//名称
        var percent: String? = null//环比文字
) : Serializable
