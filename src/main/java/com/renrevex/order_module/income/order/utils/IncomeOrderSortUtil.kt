/*
 * Builds header and body data for a two-slot sort bar: slot 0 shows the selected store and slot 1
 * the date filter. Both results live in shared companion collections that each call clears and
 * refills, so a list or map returned earlier changes on the next call.
 */
package com.renrevex.order_module.income.order.utils

import android.view.Gravity

import com.renrevex.uikit_library.widget.dropdown.DropDownBean
import com.renrevex.uikit_library.widget.pickdataview.filter.DateFilterBean
import com.renrevex.uikit_library.widget.sort.CommonSortBean

/**
 * Description :排序配置数据
 */
class IncomeOrderSortUtil {

    companion object {

        val SORT_POSITION_STORE = 0
        var SORT_POSITION_FILTER = 1//时间筛选
            private set

        /**
         * Reused by every createSortHeadData call, so callers all receive this same instance.
         */
        private val sortHeadData = ArrayList<CommonSortBean>()
        private var sortBodyData = HashMap<String, List<CommonSortBean>>()

        fun createSortHeadData(sortBeanList: List<DropDownBean>, selectDate: DateFilterBean): ArrayList<CommonSortBean> {
            sortHeadData.clear()

            val bean = getBaseCommonSortBean()
            bean.txtMaxWidth = 95
            bean.isTxtSingleLine = true
            bean.setPosition(SORT_POSITION_STORE)
            bean.setArrowModel(2)
            bean.setGravity(Gravity.LEFT)
            // The text is null when no store entry is selected.
            val selectStoreData = IncomeOrderDataUtil.getSelectStoreData(sortBeanList)
            bean.setText(selectStoreData?.text)
            sortHeadData.add(bean)

            val bean_2 = getBaseCommonSortBean()
            bean_2.setPosition(SORT_POSITION_FILTER)
            bean_2.setArrowModel(3)
            bean_2.setGravity(Gravity.RIGHT)
            bean_2.setText(selectDate.text)
            sortHeadData.add(bean_2)
            return sortHeadData
        }

        /**
         * Both header items start from this bean, with the text and arrow colour change flags off.
         */
        fun getBaseCommonSortBean(): CommonSortBean {
            val bean = CommonSortBean()
            bean.setChangeTxtColor(false)
            bean.setChangeArrowColor(false)
            return bean
        }

        fun createSortBodyData(first: List<CommonSortBean>): HashMap<String, List<CommonSortBean>> {
            sortBodyData.clear()

            val listIngredient = first
            // Only the store slot, keyed "0", gets a body; the date slot has no entry.
            sortBodyData.put(SORT_POSITION_STORE.toString(), listIngredient)

            return sortBodyData
        }
    }
}
