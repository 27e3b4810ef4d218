/*
 * Helpers for sort and dropdown option lists. They build sort options from sort data with the
 * first option preselected, find the selected dropdown entry, and produce a reset list in which
 * only the first option is selected.
 */
package com.renrevex.income_module.base.utils

import com.renrevex.base_library.utils.GsonUtil
import com.renrevex.income_module.staff.bean.IncomeStaffSortDataBean
import com.renrevex.income_module.staff.utils.IncomeStaffSortUtil
import com.renrevex.uikit_library.widget.dropdown.DropDownBean
import com.renrevex.uikit_library.widget.sort.CommonSortBean

class IncomeBaseDataUtil {

    companion object {
        /**
         * 转换排序数据
         */
        fun transform(origin: List<IncomeStaffSortDataBean>?): MutableList<CommonSortBean> {
            val list = mutableListOf<CommonSortBean>()
            // A null origin yields an empty list. Otherwise each entry maps in order and only
            // index 0 starts selected, so three entries give flags true, false, false.
            origin?.forEachIndexed { index, it ->
                val bean = CommonSortBean()
                bean.isSelect = (index == 0)
                bean.requestKey = it.sortId.toString()
                bean.text = it.desc
                // Every option gets the same position constant, whatever its sort id.
                bean.position = IncomeStaffSortUtil.SORT_POSITION_TURNOVER
                list.add(bean)
            }
            return list
        }


        fun getSelectStoreData(sortBeanList: List<DropDownBean>): DropDownBean? {
            var selectStoreData: DropDownBean? = null
            // The return inside forEach leaves the whole function, so the first selected entry
            // wins. With none selected, or an empty list, the result is null.
            sortBeanList.forEach {
                if (it.isSelect) {
                    selectStoreData = it
                    return selectStoreData
                }
            }
            return selectStoreData
        }

        fun getResetStoreData(origin: List<CommonSortBean>): List<CommonSortBean> {
            // Deep copy via JSON, then select only the first item
            val list = GsonUtil.getObjectOrList(
                GsonUtil.GsonToString(origin),
                CommonSortBean::class.java
            ) as List<CommonSortBean>
            // Selection is reset on the returned list: index 0 becomes selected and all others are
            // cleared, whatever they held before. An empty list stays empty.
            list.forEachIndexed { index, it ->
                it.isSelect = (index == 0)
            }

            return list
        }
    }
}
