/*
 * Renders one date filter option as a bordered chip. initData stores the bean and uses the
 * position to pick which field is shown and which flag highlights the chip. getDataPosition in the
 * companion derives that position from a bean's flags, so a caller can pass its result straight
 * into initData.
 */
package com.renrevex.uikit_library.widget.pickdataview.filter

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import com.renrevex.uikit_library.R
import com.renrevex.uikit_library.constants.MMHColorConstant
import com.renrevex.uikit_library.layout.MMHFrameLayout
import com.renrevex.uikit_library.util.MMHDisplayHelper

class DateFilterItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    var data: DateFilterBean? = null
        private set

    init {
        inflate(context, R.layout.date_filter_item, this)
    }

    fun initData(data: DateFilterBean?, position: Int) {
        this.data = data
        // A null bean is stored, but the text and highlight from any earlier call stay as they
        // were.
        if (data == null) {
            return
        }
        // A position other than the three constants also leaves the view unchanged.
        if (position == POSITION_NONE) {
            findViewById<TextView>(R.id.dateFilterItemText).text = data.text
            // In whole-option mode the label is shown, and the chip is highlighted if either end
            // is selected.
            setSelect(data.selectStart || data.selectEnd)
        } else if (position == POSITION_START) {
            findViewById<TextView>(R.id.dateFilterItemText).text = data.start
            setSelect(data.selectStart)
        } else if (position == POSITION_END) {
            findViewById<TextView>(R.id.dateFilterItemText).text = data.end
            setSelect(data.selectEnd)
        }
    }

    private fun setSelect(select: Boolean) {
        if (select) {
            findViewById<MMHFrameLayout>(R.id.dateFilterItemRoot).setBorderColor(MMHColorConstant.getColorC21())
            findViewById<MMHFrameLayout>(R.id.dateFilterItemRoot).setBorderWidth(MMHDisplayHelper.dip2px(0.5f))
            findViewById<MMHFrameLayout>(R.id.dateFilterItemRoot).setBackgroundColor(Color.parseColor("#FFF1E8"))
            findViewById<TextView>(R.id.dateFilterItemText).setTextColor(MMHColorConstant.getColorC21())
        } else {
            // The border colour keeps whatever was set before; a zero width hides it.
            findViewById<MMHFrameLayout>(R.id.dateFilterItemRoot).setBorderWidth(0)
            findViewById<MMHFrameLayout>(R.id.dateFilterItemRoot).setBackgroundColor(MMHColorConstant.getColorC1())
            findViewById<TextView>(R.id.dateFilterItemText).setTextColor(MMHColorConstant.getColorC6())
        }
    }

    companion object {
        val POSITION_NONE = 0
        var POSITION_START = 1
            private set
        var POSITION_END = 2
            private set

        /**
         * Both flags, or neither, map to POSITION_NONE. Only selectStart gives POSITION_START, and
         * only selectEnd gives POSITION_END. For example, selectStart true with selectEnd false
         * shows the start value highlighted.
         */
        fun getDataPosition(data: DateFilterBean): Int {
            return when {
                data.selectStart && data.selectEnd -> POSITION_NONE
                data.selectStart -> POSITION_START
                data.selectEnd -> POSITION_END
                else -> POSITION_NONE
            }
        }
    }
}
