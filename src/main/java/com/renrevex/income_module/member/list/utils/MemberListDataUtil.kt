/*
 * Builds the four column headers for a member list sort bar as CommonSortBean objects, returned in
 * display order. The first two columns are fixed labels that cannot be sorted, aligned left and
 * right with small offsets. The last two are sortable columns with arrows. Each sortable column
 * carries its own request key plus shared descending and ascending key values for the query.
 */
package com.renrevex.income_module.member.list.utils

import android.view.Gravity

import com.renrevex.uikit_library.widget.sort.CommonSortBean

class MemberListDataUtil {
    companion object {
        fun createSortData(): ArrayList<CommonSortBean> {
            val sortList = ArrayList<CommonSortBean>()
            // The index i runs 0 to 3 inclusive and fixes both the column's position and its
            // settings, so list order equals header order. Widening the range without adding a
            // branch would append a bean left at its defaults.
            for (i in 0..3) {
                val commonSort = CommonSortBean()
                when (i) {
                    0 -> {
                        commonSort.gravity = Gravity.LEFT
                        commonSort.offset = 12
                        commonSort.arrowModel = 0
                        commonSort.isCanSort = false
                        commonSort.text = "会员信息"
                    }
                    1 -> {
                        commonSort.gravity = Gravity.RIGHT
                        commonSort.offset = 10
                        commonSort.arrowModel = 0
                        commonSort.isCanSort = false
                        commonSort.text = "会员等级"
                    }
                    // The sortable columns start unselected, with arrow state 1, and keep their
                    // text colour unchanged when selected.
                    2 -> {
                        commonSort.isChangeTxtColor = false
                        commonSort.arrowModel = 1
                        commonSort.arrowInitStatus = 1
                        commonSort.isClickThree2Normal = true
                        commonSort.text = "消费次数"
                        commonSort.isSelect = false
                        // The request key tells this column ("1") apart from the amount column
                        // ("2"). Both columns share the same direction values: descending "1" and
                        // ascending "2".
                        commonSort.requestKey = "1"
                        commonSort.setRequestKeyDes("1")
                        commonSort.setRequestKeyAsc("2")
                    }
                    3 -> {
                        commonSort.isChangeTxtColor = false
                        commonSort.arrowModel = 1
                        commonSort.arrowInitStatus = 1
                        commonSort.isClickThree2Normal = true
                        commonSort.text = "消费金额"
                        commonSort.isSelect = false
                        commonSort.requestKey = "2"
                        commonSort.setRequestKeyDes("1")
                        commonSort.setRequestKeyAsc("2")
                    }
                }
                sortList.add(commonSort)
            }
            return sortList
        }
    }
}
