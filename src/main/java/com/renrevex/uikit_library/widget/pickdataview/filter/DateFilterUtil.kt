/*
 * Builds the preset date filter beans from DateUtil's current date points. Each TimeType pair
 * supplies its first element as the bean's type key and its second as the label. A bean gets both
 * select flags only when its key equals the requested timeType, and getDataPosition then reads it
 * as POSITION_NONE.
 */
package com.renrevex.uikit_library.widget.pickdataview.filter

import com.renrevex.base_library.utils.DateUtil

class DateFilterUtil {
    companion object {
        /**
         * Drops the first two characters of start and end and puts the results on two lines. For
         * example, "ABCDEF" and "ABWXYZ" give "CDEF\nWXYZ". A non-null value shorter than two
         * characters makes substring throw.
         */
        fun getStartEndText(data: DateFilterBean): String {
            return data.start?.substring(2) + '\n' + data.end?.substring(2)
        }

        /**
         * Returns nine beans in fixed order: today, yesterday, this week, last week, this month,
         * last month, this quarter, this year and custom. A timeType matching none of their keys
         * leaves every flag false.
         */
        fun getDateFilterList(timeType: String?): ArrayList<DateFilterBean> {
            val dateFilterModels = ArrayList<DateFilterBean>()
            // Today's bean is both the list head and the source of the end value for the
            // current-period entries.
            val todayDate = getTodayDate(timeType)
            dateFilterModels.add(todayDate)
            val yesterday = DateUtil.getYesterdayPoint()
            dateFilterModels.add(DateFilterBean(TimeType.Companion.yesterday.first, TimeType.Companion.yesterday.second, yesterday, yesterday, timeType == TimeType.Companion.yesterday.first, timeType == TimeType.Companion.yesterday.first, false))
            val currentWeekPoint = DateUtil.getCurrentWeekPoint()
            // Current periods run from their first point to today, while the last-week and
            // last-month entries take both ends from DateUtil.
            dateFilterModels.add(DateFilterBean(TimeType.Companion.thisWeek.first, TimeType.Companion.thisWeek.second, currentWeekPoint[0], todayDate.end, timeType == TimeType.Companion.thisWeek.first, timeType == TimeType.Companion.thisWeek.first, false))
            val lastWeekPoint = DateUtil.getLastWeekPoint()
            dateFilterModels.add(DateFilterBean(TimeType.Companion.lastWeek.first, TimeType.Companion.lastWeek.second, lastWeekPoint[0], lastWeekPoint[1], timeType == TimeType.Companion.lastWeek.first, timeType == TimeType.Companion.lastWeek.first, false))
            val currentMonthPoint = DateUtil.getCurrentMonthPoint()
            dateFilterModels.add(DateFilterBean(TimeType.Companion.thisMonth.first, TimeType.Companion.thisMonth.second, currentMonthPoint[0], todayDate.end, timeType == TimeType.Companion.thisMonth.first, timeType == TimeType.Companion.thisMonth.first, false))
            val lastMonthPoint = DateUtil.getMonthPoint(-1)
            dateFilterModels.add(DateFilterBean(TimeType.Companion.lastMonth.first, TimeType.Companion.lastMonth.second, lastMonthPoint[0], lastMonthPoint[1], timeType == TimeType.Companion.lastMonth.first, timeType == TimeType.Companion.lastMonth.first, false))
            val currentQuarterPoint = DateUtil.getCurrentQuarterPoint()
            dateFilterModels.add(DateFilterBean(TimeType.Companion.thisQuarter.first, TimeType.Companion.thisQuarter.second, currentQuarterPoint[0], todayDate.end, timeType == TimeType.Companion.thisQuarter.first, timeType == TimeType.Companion.thisQuarter.first, false))
            val currentYearPoint = DateUtil.getCurrentYearPoint()
            dateFilterModels.add(DateFilterBean(TimeType.Companion.thisYear.first, TimeType.Companion.thisYear.second, currentYearPoint[0], todayDate.end, timeType == TimeType.Companion.thisYear.first, timeType == TimeType.Companion.thisYear.first, false))
            val userDefined = DateUtil.getTodayPoint()
            // The custom entry starts as today to today and is never preselected by timeType. It
            // is the only entry here with custom set.
            dateFilterModels.add(DateFilterBean(TimeType.Companion.userDefined.first, TimeType.Companion.userDefined.second, userDefined, userDefined, false, false, true))
            return dateFilterModels
        }

        fun getTodayDate(timeType: String?): DateFilterBean {
            val today = DateUtil.getTodayPoint()
            return DateFilterBean(TimeType.Companion.today.first, TimeType.Companion.today.second, today, today, timeType == TimeType.Companion.today.first, timeType == TimeType.Companion.today.first, false)
        }

        /**
         * Uses today for both ends under the whole key; this bean is not part of
         * getDateFilterList.
         */
        fun getWholeDate(timeType: String?): DateFilterBean {
            val today = DateUtil.getTodayPoint()
            return DateFilterBean(TimeType.Companion.whole.first, TimeType.Companion.whole.second, today, today, timeType == TimeType.Companion.whole.first, timeType == TimeType.Companion.whole.first, false)
        }

        fun getMonthDate(timeType: String?): DateFilterBean {
            val currentMonthPoint = DateUtil.getCurrentMonthPoint()
            // Matches the this-month list entry but reads today directly instead of going through
            // getTodayDate.
            return DateFilterBean(TimeType.Companion.thisMonth.first, TimeType.Companion.thisMonth.second, currentMonthPoint[0], DateUtil.getTodayPoint(), timeType == TimeType.Companion.thisMonth.first, timeType == TimeType.Companion.thisMonth.first, false)
        }
    }
}
