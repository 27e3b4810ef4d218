/*
 * Response wrapper that adds the income data payload to the shared network fields.
 */
package com.renrevex.income_module.base.bean

import com.renrevex.net_library.renrevex.base.NetBaseBean

import java.io.Serializable

class IncomeBean : NetBaseBean(), Serializable {
    var data: IncomeDataBean? = null//收入数据
}
