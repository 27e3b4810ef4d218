/*
 * Flattens a page of staff entries into the list a ranking view shows, with two rows per staff
 * member. Header fields are copied into one new bean and the performance data is converted into
 * another. The original beans are never modified, since a new bean is created for every row.
 */
package com.renrevex.income_module.staff.utils

import com.renrevex.income_module.main.utils.IncomeDataUtil
import com.renrevex.income_module.staff.bean.IncomeStaffDataBean

class IncomeStaffDataUtil {

    companion object {
        val PAGE_SIZE = 15

        // 每个店员拆成头部和业绩两项；第一页时只展开第一个店员
        fun transform(storeType: Int, origin: List<IncomeStaffDataBean>?, page: Int, dateText: String?): List<IncomeStaffDataBean> {
            val result = ArrayList<IncomeStaffDataBean>()

            // A null origin yields an empty list; three staff give six rows, with headers at 0, 2
            // and 4.
            origin?.forEachIndexed { index, originData ->

                val head = IncomeStaffDataBean()
                head.head = true
                head.name = originData.name
                head.starLevel = originData.starLevel
                if (storeType == 2) {
                    head.shopName = originData.shopName
                }
                // On later pages expand keeps its false default, so appended staff arrive
                // collapsed.
                if (page == 1) {
                    head.expand = index == 0
                }

                result.add(head)

                val body = IncomeStaffDataBean()
                body.head = false
                body.performanceTransform = IncomeDataUtil.transformResponseData2(originData.performance, dateText)

                if (page == 1) {
                    body.expand = index == 0
                }

                result.add(body)
            }
            return result
        }
    }

}
