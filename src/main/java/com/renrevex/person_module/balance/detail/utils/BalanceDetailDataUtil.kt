/*
 * Produces a fixed local list of IncomeOrderItemBean rows for the balance detail page, without any
 * network call. Each row gets the balance page type, its loop index as order type, an ordered
 * label-to-value map, and a price and balance derived from the index.
 */
package com.renrevex.person_module.balance.detail.utils

import com.renrevex.person_module.common.bean.IncomeOrderItemBean
import com.renrevex.person_module.common.constants.IncomeOrderItemConstant
import kotlin.math.pow

class BalanceDetailDataUtil {

    companion object {

        // Builds sample rows for the balance detail list
        fun createTestData(): List<IncomeOrderItemBean> {
            val arrayList = ArrayList<IncomeOrderItemBean>()

            // The range is inclusive, so 11 rows are built, with indices 0 through 10.
            for (i in 0..10) {
                val itemBean = IncomeOrderItemBean()

                itemBean.pageType = IncomeOrderItemConstant.TYPE_PAGE_BALANCE
                itemBean.orderType = i

                // LinkedHashMap keeps insertion order, so the labels come out in the order they
                // are put here.
                val map = LinkedHashMap<String, String>()

                // Row 3 gets a much longer store value, and row 4 a shorter remark value, than the
                // other rows.
                if (i == 3) {
                    map["门店："] = "嘻嘻哈哈母婴店嘻嘻哈哈母婴店嘻嘻哈哈母婴店($i)"
                } else {
                    map["门店："] = "嘻嘻哈哈母婴店($i)"
                }
                map["类型："] = "门店订单-结算入账($i)"
                map["时间："] = "2020.04.29 00:00:00($i)"
                if (i == 4) {
                    map["说明："] = "JS123420190122($i)"
                } else {
                    map["说明："] = "JS123420190122 (2019.01.01〜2019.01.01)($i)"
                }


                itemBean.map = map
                // Even indices give positive prices, such as 4^2 = 16.0. Odd indices raise a
                // negative base, so the price is negative: i = 1 gives -6.0 and i = 3 gives
                // -216.0.
                if (i % 2 == 0) {
                    itemBean.price = 4.0.pow(i)
                } else {
                    itemBean.price = (-6.0).pow(i)
                }
                // The balance grows quickly; row 10 gets 5^10 = 9765625.0.
                itemBean.balance = 5.0.pow(i)
                arrayList.add(itemBean)
            }

            return arrayList
        }
    }
}
