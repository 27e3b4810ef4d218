/*
 * Static helpers that pick the first selected entry from drop-down or sort lists, and classify an
 * order type as online.
 */
package com.renrevex.order_module.income.order.utils

import com.renrevex.uikit_library.widget.dropdown.DropDownBean
import com.renrevex.uikit_library.widget.sort.CommonSortBean

class IncomeOrderDataUtil {

    companion object {

        /**
         * Scans in order and returns the first item flagged selected; an empty list or no
         * selection gives null.
         */
        fun getSelectStoreData(sortBeanList: List<DropDownBean>): DropDownBean? {
            for (sortBean in sortBeanList) {
                if (sortBean.isSelect)
                    return sortBean
            }
            return null
        }

        fun getSelectStoreData_2(sortBeanList: List<CommonSortBean>): CommonSortBean? {
            for (sortBean in sortBeanList) {
                if (sortBean.isSelect())
                    return sortBean
            }
            return null
        }

        /*
         * 是否是线上订单
         */
        fun isOrderOnline(orderType: Int): Boolean {
            // True for only 1 and 3.
            return orderType == 1 || orderType == 3
        }
    }
}
