/*
 * Adds nothing to IncomeOrderItemBean and gives the earn list its own element type.
 */
package com.renrevex.person_module.earn.bean

import com.renrevex.person_module.common.bean.IncomeOrderItemBean

class EarnDataBean : IncomeOrderItemBean()
