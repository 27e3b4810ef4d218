/*
 * Builds a new list of six order filter tabs, each pairing a code string with a label.
 */
package com.renrevex.order_module.income.order.utils

import com.renrevex.base_module.widget.tab.OnlyClickTabBean

/**
 * Description :订单列表数据处理
 */
class IncomeOrderDateUtil {

    companion object {

        fun getOrderFliterTabList(): List<OnlyClickTabBean> {
            val titles = ArrayList<OnlyClickTabBean>()
            // The all-orders tab has a null code and is the only one passed the extra true flag.
            titles.add(OnlyClickTabBean(null, "全部",true))
            titles.add(OnlyClickTabBean(4.toString(), "待发货"))
            titles.add(OnlyClickTabBean(5.toString(), "待收货"))
            titles.add(OnlyClickTabBean(6.toString(), "待评价"))
            titles.add(OnlyClickTabBean(0.toString(), "已完成"))
            titles.add(OnlyClickTabBean(9.toString(), "退换货"))
            return titles
        }
    }
}
