/*
 * Response wrapper holding the list of income orders for one page.
 */
package com.renrevex.order_module.income.order.item.bean

import com.renrevex.net_library.renrevex.base.NetBaseBean

class IncomeOrderItemBean : NetBaseBean() {
    var data: MutableList<IncomeOrderItemDataBean>? = null
}
