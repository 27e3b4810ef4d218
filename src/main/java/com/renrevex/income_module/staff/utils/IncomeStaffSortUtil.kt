/*
 * Builds the column headers and the dropdown option map for the staff ranking sort bar.
 * createSortHeadData labels each column from the currently selected store, the selected turnover
 * option and the chosen date. createSortBodyData maps column positions to their option lists. Both
 * fill companion-level collections that are cleared on every call and returned directly, so all
 * callers share one instance and a later call overwrites what an earlier caller holds.
 */
package com.renrevex.income_module.staff.utils

import android.view.Gravity
import com.renrevex.uikit_library.widget.dropdown.DropDownBean
import com.renrevex.uikit_library.widget.pickdataview.filter.DateFilterBean
import com.renrevex.uikit_library.widget.sort.CommonSortBean

class IncomeStaffSortUtil {

    companion object {
        //店员排行榜筛选选项：门店
        val SORT_POSITION_STORE = 0
        //店员排行榜筛选选项：奖金
        val SORT_POSITION_TURNOVER = 1
        //店员排行榜筛选选项：时间
        val SORT_POSITION_FILTER = 2

        //店员排行榜头部顺序：门店  奖金   时间
        private val sortHeadData = ArrayList<CommonSortBean>()

        //各筛选选项对应的下拉列表
        private var sortBodyData = HashMap<String, List<CommonSortBean>>()

        fun createSortHeadData(
            storeType: Int,
            sortBeanList: List<DropDownBean>,
            turnoverSortList: List<CommonSortBean>,
            selectDate: DateFilterBean
        ): ArrayList<CommonSortBean> {
            // Clearing first keeps repeated calls from stacking columns; the returned list is this
            // same object.
            sortHeadData.clear()

            // Only storeType 2 gets a store column, giving store, turnover, date; otherwise the
            // bar has only turnover and date. Each bean's position still names its column rather
            // than its index in the list.
            if (storeType == 2) {
                val storeSortBean = getBaseCommonSortBean()
                storeSortBean.txtMaxWidth = 95
                storeSortBean.isTxtSingleLine = true
                storeSortBean.position = SORT_POSITION_STORE
                storeSortBean.arrowModel = 2
                storeSortBean.gravity = Gravity.LEFT

                // If no store is selected, the column text stays null.
                var selectStore = getSelectStoreData(sortBeanList)

                storeSortBean.text = selectStore?.text
                sortHeadData.add(storeSortBean)
            }

            val turnoverSortBean = getBaseCommonSortBean()
            turnoverSortBean.txtMaxWidth = 95
            turnoverSortBean.isTxtSingleLine = true
            turnoverSortBean.position = SORT_POSITION_TURNOVER
            turnoverSortBean.arrowModel = 2

            // With no store column, turnover becomes the leftmost column and is aligned left; for
            // other store types its gravity is not set here.
            if (storeType == 1) {
                turnoverSortBean.gravity = Gravity.LEFT
            }

            val selectTurNoverData = getSelectTurnoverData(turnoverSortList)
            turnoverSortBean.text = selectTurNoverData?.text

            sortHeadData.add(turnoverSortBean)

            val filterSortBean = getBaseCommonSortBean()
            filterSortBean.position = SORT_POSITION_FILTER
            filterSortBean.arrowModel = 3
            filterSortBean.gravity = Gravity.RIGHT
            filterSortBean.text = selectDate?.text
            sortHeadData.add(filterSortBean)

            return sortHeadData
        }

        /**
         * Returns the first selected entry in list order, or null when none is selected or the
         * list is empty.
         */
        fun getSelectStoreData(sortBeanList: List<DropDownBean>): DropDownBean? {
            sortBeanList.forEach {
                if (it.isSelect)
                    return it
            }
            return null
        }

        fun getSelectTurnoverData(turnoverSortList: List<CommonSortBean>): CommonSortBean? {
            turnoverSortList.forEach {
                if (it.isSelect)
                    return it
            }
            return null
        }

        /**
         * Shared starting point for every column bean, with text and arrow color changes turned
         * off.
         */
        fun getBaseCommonSortBean(): CommonSortBean {
            val storeSortBean = CommonSortBean()
            storeSortBean.isChangeTxtColor = false
            storeSortBean.isChangeArrowColor = false
            return storeSortBean
        }

        /**
         * Keys are the positions as strings, "0" for the store list and "1" for the turnover list;
         * no entry is added for the date column.
         */
        fun createSortBodyData(
            first: List<CommonSortBean>,
            second: List<CommonSortBean>
        ): HashMap<String, List<CommonSortBean>> {
            sortBodyData.clear()

            sortBodyData.put(SORT_POSITION_STORE.toString(), first)
            sortBodyData.put(SORT_POSITION_TURNOVER.toString(), second)

            return sortBodyData
        }

    }

}
