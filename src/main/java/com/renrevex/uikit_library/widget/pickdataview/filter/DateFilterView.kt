/*
 * A full-screen date filter panel. initData stores a list of DateFilterBean presets, and once the
 * first layout pass gives a width it builds one item view per preset, plus a start/end pair for
 * the custom entry. Tapping an item runs changeListSelect, which moves the selection flags in the
 * shared list, records lastIndex and currentPosition, and shows or hides the wheel picker. Each
 * WheelTime callback writes the picked date back into the custom entry. Every change ends in
 * updateData(list), which re-binds the existing item views instead of rebuilding them. The confirm
 * button takes the selected entry, checks its range and passes it to the Listener.
 */
package com.renrevex.uikit_library.widget.pickdataview.filter

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.renrevex.base_library.utils.DateUtil
import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.uikit_library.R
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.util.MMHStatusBarHelper
import com.renrevex.uikit_library.widget.MMHFloatLayout
import com.renrevex.uikit_library.widget.pickdataview.comm.view.WheelTime
import com.renrevex.uikit_library.widget.pickdataview.filter.DateFilterItemView.Companion.POSITION_END
import com.renrevex.uikit_library.widget.pickdataview.filter.DateFilterItemView.Companion.POSITION_NONE
import com.renrevex.uikit_library.widget.pickdataview.filter.DateFilterItemView.Companion.POSITION_START
import com.renrevex.uikit_library.widget.pickdataview.filter.DateFilterItemView.Companion.getDataPosition
import com.renrevex.uikit_library.widget.roundwidget.MMHRoundButton
import java.util.Calendar

class DateFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Pixel values are computed once per view; itemHeight is shared by every item view built in
     * addItemView.
     */
    private val rootPadding = MMHDisplayHelper.dip2px(12)
    private val itemHeight = MMHDisplayHelper.dip2px(36)

    /**
     * Assigned in initTimePicker, which runs from init, so it is set before any public method can
     * run.
     */
    private lateinit var wheelTime: WheelTime
    /**
     * Holds the caller's own list object, not a copy, so the selection flags and custom dates set
     * here also change the caller's beans. Click handlers, the picker callback and getSelectData
     * all read it, so initData must run before any of them.
     */
    private lateinit var list: ArrayList<DateFilterBean>
    /**
     * Tells the picker callback whether to write into the custom entry's start or end; with
     * POSITION_NONE, callbacks change no dates.
     */
    private var currentPosition = POSITION_NONE
    /**
     * When true, tapping the already selected item toggles it off, and confirming with nothing
     * selected sends a bean built from TimeType.whole.
     */
    private var canUnSelect = false
    /**
     * Index of the entry whose flags must be cleared before another entry is selected; it stays 0
     * when nothing is flagged.
     */
    private var lastIndex = 0

    private var listener: Listener? = null

    init {
        inflate(context, R.layout.date_filter, this)
        val layout: FrameLayout = findViewById(R.id.dateFilterRoot)
        val statusbarHeight = MMHStatusBarHelper.getStatusbarHeight(context)
        // The status bar height is added to the top padding so the content starts below the status
        // bar.
        layout.setPadding(rootPadding, statusbarHeight + rootPadding, rootPadding, rootPadding)

        findViewById<MMHRoundButton>(R.id.dateFilterConfirm).setOnClickListener {
            // If no entry is flagged and canUnSelect is false, selectData is null and the tap does
            // nothing.
            val selectData = getSelectData() ?: if (canUnSelect) DateFilterBean(TimeType.whole.first, TimeType.whole.second, null, null) else null
            if (null == selectData) {
                return@setOnClickListener
            }

            // A start later than the end is rejected with a toast and not sent to the listener.
            if (DateUtil.parseDatePoint(selectData.start).time > DateUtil.parseDatePoint(selectData.end).time) {
                ToastUtil.toast("起始日期不能晚于结束日期")
                return@setOnClickListener
            }

            // A range longer than one year, as judged by DateUtil.dateMoreOneYear, is also
            // rejected with a toast.
            if (DateUtil.dateMoreOneYear(DateUtil.parseDatePoint(selectData.start), DateUtil.parseDatePoint(selectData.end))) {
                ToastUtil.toast("自定义时间跨度不能超过一年")
                return@setOnClickListener
            }

            listener?.confirm(selectData)
        }

        initTimePicker()
    }

    /**
     * canUnSelect is set first so the click handlers built by the next call see it.
     */
    fun initData(list: ArrayList<DateFilterBean>, canUnSelect: Boolean) {
        this.canUnSelect = canUnSelect
        initData(list)
    }

    fun initData(list: ArrayList<DateFilterBean>) {
        this.list = list

        // When several entries are flagged, the last one wins. When none is, lastIndex keeps its
        // previous value.
        list.forEachIndexed { index, dateFilterBean ->
            if (dateFilterBean.selectStart || dateFilterBean.selectEnd) {
                lastIndex = index
            }
        }

        findViewById<MMHFloatLayout>(R.id.dateFilterFloat)?.let { float ->
            float.removeAllViews()
            // measuredWidth is still 0 before layout, so items are added on the next global
            // layout. The listener removes itself so the items are added only once.
            this.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Two items per row share what remains after getItemSpace(2). If dip2px scales
                    // by 3 and the width is 1080 px, this is (1080 - (72 + 63)) / 2 = 472 px.
                    val itemWidth = (measuredWidth - getItemSpace(2)) / 2

                    list.forEachIndexed { index, dateFilterBean ->
                        addItemView(list, index, dateFilterBean, itemWidth)
                    }
                }
            })
        }


    }

    /**
     * Non-custom entries are found by list index in the float layout. That only matches while the
     * custom entry, whose views live in another container, comes after all the others.
     */
    fun updateData(list: ArrayList<DateFilterBean>) {
        list.forEachIndexed { index, data ->
            if (data.custom) {
                updateCustomData(data)
            } else {
                val customChild = findViewById<MMHFloatLayout>(R.id.dateFilterFloat)
                (customChild.getChildAt(index) as DateFilterItemView).initData(data, POSITION_NONE)
            }
        }
    }

    /**
     * Applies a selection made from outside. A null argument is ignored.
     */
    fun updateData(selectData: DateFilterBean?) {
        if (null != selectData) {
            currentPosition = getDataPosition(selectData)

            showTimePicker(selectData, currentPosition)

            // The previous selection is cleared before the new flags are copied in.
            val lastData = list[lastIndex]
            lastData.selectStart = false
            list[lastIndex].selectEnd = false

            list.forEach {
                if (it.custom) {
                    it.start = selectData.start
                    it.end = selectData.end

                    // A custom selection always flags the start half, so the start field reads as
                    // selected.
                    if (selectData.custom) {
                        it.selectStart = true
                        it.selectEnd = false
                    }
                } else {
                    // A preset is matched only when its text, start and end all equal the
                    // argument's. If nothing matches, no preset is flagged.
                    if (it.text == selectData.text && it.start == selectData.start && it.end == selectData.end) {
                        it.selectStart = selectData.selectStart
                        it.selectEnd = selectData.selectEnd
                    }
                }
            }

            list.forEachIndexed { index, dateFilterBean ->
                if (dateFilterBean.selectStart || dateFilterBean.selectEnd) {
                    lastIndex = index
                }
            }

            // Re-binds every view from the mutated list.
            updateData(list)
        }
    }

    /**
     * The custom container holds start view, divider and end view in that order, as added by
     * addItemView, so children 0 and 2 are the two halves.
     */
    private fun updateCustomData(data: DateFilterBean) {
        findViewById<LinearLayout>(R.id.dateFilterCustom)?.let {
            val childStart = it.getChildAt(0) as DateFilterItemView
            childStart.initData(data, POSITION_START)

            val childEnd = it.getChildAt(2) as DateFilterItemView
            childEnd.initData(data, POSITION_END)
        }
    }

    /**
     * Each click handler captures its index and bean, so the list must keep its order and size
     * while these views exist.
     */
    private fun addItemView(list: ArrayList<DateFilterBean>, index: Int, data: DateFilterBean, itemWidth: Int) {
        if (data.custom) {
            val itemViewStart = DateFilterItemView(context)
            itemViewStart.layoutParams = ViewGroup.LayoutParams(itemWidth, itemHeight)
            itemViewStart.initData(data, POSITION_START)
            findViewById<LinearLayout>(R.id.dateFilterCustom).addView(itemViewStart)
            itemViewStart.setOnClickListener {
                changeListSelect(list, index, data, POSITION_START)
            }

            // A short divider drawn between the start and end halves.
            val line = View(context)
            line.setBackgroundColor(Color.parseColor("#B3B3B3"))
            val lineParam = LinearLayout.LayoutParams(MMHDisplayHelper.dip2px(8), MMHDisplayHelper.dip2px(1))
            lineParam.leftMargin = MMHDisplayHelper.dip2px(6)
            lineParam.rightMargin = MMHDisplayHelper.dip2px(7)
            line.layoutParams = lineParam
            findViewById<LinearLayout>(R.id.dateFilterCustom).addView(line)

            val itemViewEnd = DateFilterItemView(context)
            itemViewEnd.layoutParams = ViewGroup.LayoutParams(itemWidth, itemHeight)
            itemViewEnd.initData(data, POSITION_END)
            findViewById<LinearLayout>(R.id.dateFilterCustom).addView(itemViewEnd)
            itemViewEnd.setOnClickListener {
                changeListSelect(list, index, data, POSITION_END)
            }
        } else {
            val itemViewNone = DateFilterItemView(context)
            itemViewNone.layoutParams = ViewGroup.LayoutParams(itemWidth, itemHeight)
            itemViewNone.initData(data, POSITION_NONE)
            findViewById<MMHFloatLayout>(R.id.dateFilterFloat).addView(itemViewNone)
            itemViewNone.setOnClickListener {
                changeListSelect(list, index, data, POSITION_NONE)
            }
        }
    }

    /**
     * In toggle mode (canUnSelect set and the same index tapped again), the flags of that half
     * flip. Otherwise the flags at lastIndex are cleared and the tapped half is set. Example:
     * lastIndex 2, tapping index 1 as NONE clears both flags of entry 2, sets both of entry 1 and
     * makes lastIndex 1.
     */
    private fun changeListSelect(list: ArrayList<DateFilterBean>, index: Int, selectData: DateFilterBean, position: Int) {
        currentPosition = position
        showTimePicker(selectData, position)

        when (position) {
            POSITION_NONE -> {
                if (canUnSelect && lastIndex == index) {
                    list[index].selectStart = !list[index].selectStart
                    list[index].selectEnd = !list[index].selectEnd
                } else {
                    list[lastIndex].selectStart = false
                    list[lastIndex].selectEnd = false
                    list[index].selectStart = true
                    list[index].selectEnd = true
                }
            }
            POSITION_START -> {
                if (canUnSelect && lastIndex == index) {
                    list[index].selectStart = !list[index].selectStart
                    // Only one half of the custom entry is flagged at a time, so tapping start
                    // always drops end.
                    list[index].selectEnd = false
                } else {
                    list[lastIndex].selectStart = false
                    list[lastIndex].selectEnd = false
                    list[index].selectStart = true
                    list[index].selectEnd = false
                }
            }
            POSITION_END -> {
                if (canUnSelect && lastIndex == index) {
                    list[index].selectStart = false
                    list[index].selectEnd = !list[index].selectEnd
                } else {
                    list[lastIndex].selectStart = false
                    list[lastIndex].selectEnd = false
                    list[index].selectStart = false
                    list[index].selectEnd = true
                }
            }
        }
        // Updated even when the tap toggled the item off, so lastIndex then points at an unflagged
        // entry.
        lastIndex = index

        // The last entry is treated as the custom one. Tapping any item copies that item's dates
        // into it, so the custom range starts from the chosen preset.
        list[list.size - 1].start = selectData.start
        list[list.size - 1].end = selectData.end

        updateData(list)
    }

    /**
     * The margin is 24 dp in total plus 21 dp for each gap between items; for two items that is 45
     * dp.
     */
    private fun getItemSpace(numInLine: Int): Int {
        return MMHDisplayHelper.dip2px(24) + MMHDisplayHelper.dip2px(21) * (numInLine - 1)
    }

    //初始化时间选择器
    private fun initTimePicker() {
        // The wheel opens on today. Its range runs from a fixed earliest date up to the time of
        // construction.
        wheelTime = WheelTime(findViewById(R.id.dateFilterPicker), 17, 14)
        val startCalendar = Calendar.getInstance()
        startCalendar.time = DateUtil.parseDate("2010-01-01")
        val endCalendar = Calendar.getInstance()
        endCalendar.timeInMillis = System.currentTimeMillis()
        wheelTime.setRangDate(startCalendar, endCalendar)

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        wheelTime.setPicker(year, month, day, null)
        wheelTime.setCyclic(false)
        wheelTime.setItemsVisible(5)

        wheelTime.setListener(object : WheelTime.Listener {
            // s is the picked date string. It is written straight into the custom entry's start or
            // end without checking the range; the range checks run only on confirm.
            override fun callback(s: String) {
                list.forEach {
                    if (it.custom) {
                        when (currentPosition) {
                            POSITION_START -> {
                                it.start = s
                            }
                            POSITION_END -> {
                                it.end = s
                            }
                        }
                    }
                }
                updateData(list)
            }
        })
    }

    /**
     * POSITION_NONE hides the picker and moves it back to today. START or END shows it at that
     * half's current date.
     */
    private fun showTimePicker(selectData: DateFilterBean, position: Int) {
        val calendar = Calendar.getInstance()
        when (position) {
            POSITION_NONE -> {
                findViewById<NestedDateFilterLinearLayout>(R.id.dateFilterPicker).visibility = View.GONE
                calendar.timeInMillis = System.currentTimeMillis()
            }
            POSITION_START -> {
                findViewById<NestedDateFilterLinearLayout>(R.id.dateFilterPicker).visibility = View.VISIBLE
                calendar.timeInMillis = DateUtil.parseDatePoint(selectData.start).time
            }
            POSITION_END -> {
                findViewById<NestedDateFilterLinearLayout>(R.id.dateFilterPicker).visibility = View.VISIBLE
                calendar.timeInMillis = DateUtil.parseDatePoint(selectData.end).time
            }
        }

        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        wheelTime.setPicker(year, month, day, null)
    }

    /**
     * Returns the first flagged entry in list order, or null when none is flagged.
     */
    private fun getSelectData(): DateFilterBean? {
        list.forEach {
            if (it.selectStart || it.selectEnd) {
                return it.copy(it)
            }
        }

        return null
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * confirm is called only after the range checks in the confirm click pass.
     */
    interface Listener {
        fun confirm(data: DateFilterBean)
    }
}
