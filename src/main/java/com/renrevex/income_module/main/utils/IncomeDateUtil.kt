/*
 * Converts between date filter beans and tab beans for the date tab strip, and builds the default
 * tab list. transform2OnlyClickTab renders a filter as a selected tab, showing start-to-end text
 * at the smaller size for a user-defined range. transform2DateData turns a tab back into a filter
 * and fills in start and end for the fixed presets. getTabList builds the preset tabs from the
 * same TimeType pairs that transform2DateData matches on.
 */
package com.renrevex.income_module.main.utils

import com.renrevex.base_library.utils.DateUtil
import com.renrevex.base_module.widget.tab.OnlyClickTabBean
import com.renrevex.uikit_library.widget.pickdataview.filter.DateFilterBean
import com.renrevex.uikit_library.widget.pickdataview.filter.DateFilterUtil
import com.renrevex.uikit_library.widget.pickdataview.filter.TimeType

/**
 * 日期工具类
 */
class IncomeDateUtil {
    companion object {
        fun transform2OnlyClickTab(origin: DateFilterBean): OnlyClickTabBean {
            val text = origin.text ?: ""
            return OnlyClickTabBean().apply {
                this.select = true
                // A user-defined range is recognised by its label text, compared against the
                // second value of the userDefined pair, not by its key.
                if (origin.text == TimeType.userDefined.second) {
                    this.text = DateFilterUtil.getStartEndText(origin)
                    this.more = true
                    this.textSize = OnlyClickTabBean.TAB_MORE_SIZE_MIN
                } else {
                    this.text = text
                    this.more = false
                    this.textSize = OnlyClickTabBean.TAB_MORE_SIZE_MAX
                }
            }
        }

        /**
         * The tab's requestKey and text become the filter's first two fields. Start and end are
         * filled only for today, yesterday, this week and this month; any other label leaves both
         * null.
         */
        fun transform2DateData(origin: OnlyClickTabBean): DateFilterBean {
            return DateFilterBean(
                origin.requestKey,
                origin.text, null, null,
                true, true, false
            ).also {
                val point = DateUtil.getTodayPoint()
                // Week and month ranges run from their first point up to today, while today and
                // yesterday use a single point for both start and end.
                when (origin.text) {
                    TimeType.today.second -> {
                        it.start = point
                        it.end = it.start
                    }
                    TimeType.yesterday.second -> {
                        it.start = DateUtil.getYesterdayPoint()
                        it.end = it.start
                    }
                    TimeType.thisWeek.second -> {
                        it.start = DateUtil.getCurrentWeekPoint()[0]
                        it.end = point
                    }
                    TimeType.thisMonth.second -> {
                        it.start = DateUtil.getCurrentMonthPoint()[0]
                        it.end = point
                    }
                }
            }
        }

        /**
         * Builds four preset tabs from the TimeType pairs in fixed order, with the default more
         * tab last. Only the today tab passes the extra true argument.
         */
        fun getTabList(): MutableList<OnlyClickTabBean> {
            val list = mutableListOf<OnlyClickTabBean>()
            list.add(OnlyClickTabBean(TimeType.today.first, TimeType.today.second, true))
            list.add(OnlyClickTabBean(TimeType.yesterday.first, TimeType.yesterday.second))
            list.add(OnlyClickTabBean(TimeType.thisWeek.first, TimeType.thisWeek.second))
            list.add(OnlyClickTabBean(TimeType.thisMonth.first, TimeType.thisMonth.second))
            list.add(OnlyClickTabBean.getMoreDefault())
            return list
        }
    }
}
