/*
 * Network response for the balance detail list: the fields inherited from NetBaseBean plus a
 * nullable list of rows.
 */
package com.renrevex.person_module.balance.detail.bean

import com.renrevex.net_library.renrevex.base.NetBaseBean
import com.renrevex.person_module.common.bean.IncomeOrderItemBean

class BalanceDetailBean : NetBaseBean() {

    var data: List<IncomeOrderItemBean>? = null
}
