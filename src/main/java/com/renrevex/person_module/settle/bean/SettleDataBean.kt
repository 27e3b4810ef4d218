/*
 * Settlement list entry that adds a pending amount string to the inherited income order fields.
 */
package com.renrevex.person_module.settle.bean

import com.renrevex.person_module.common.bean.IncomeOrderItemBean

class SettleDataBean : IncomeOrderItemBean() {
    var waitPrice: String? = null
}
