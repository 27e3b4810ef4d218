/*
 * Named time ranges, each a Pair of a key and a display label. DateFilterView builds its
 * unselected fallback bean from whole's two values.
 */
package com.renrevex.uikit_library.widget.pickdataview.filter

interface TimeType {
    companion object {
        val today = Pair("today", "今日")
        val yesterday = Pair("yesterday", "昨日")
        val thisWeek = Pair("thisWeek", "本周")
        val lastWeek = Pair("lastWeek", "上周")
        val thisMonth = Pair("thisMonth", "本月")
        val lastMonth = Pair("lastMonth", "上个月")
        val thisQuarter = Pair("thisQuarter", "本季度")
        val thisYear = Pair("thisYear", "本年度")
        val userDefined = Pair("userDefined", "自定义")
        val whole = Pair("whole", "时间")
    }
}
