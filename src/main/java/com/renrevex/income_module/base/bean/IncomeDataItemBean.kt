/*
 * One metric entry: inherits the unit-item fields and adds its own unit list.
 */
package com.renrevex.income_module.base.bean

import java.io.Serializable

class IncomeDataItemBean : IncomeUnitsItemBean(), Serializable {
    var units: List<IncomeUnitsItemBean>? = null//单位列表
}
