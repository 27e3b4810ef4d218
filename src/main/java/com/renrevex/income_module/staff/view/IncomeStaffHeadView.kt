/*
 * Renders the header row of one staff entry in the ranking list: expand arrow, rank badge, name,
 * star level and shop name. The layout is inflated into this frame once, in init. Callers must
 * then call initData for each bound entry. It records the row position and refreshes every child
 * view from the bean, so a reused view shows only the latest bean.
 */
package com.renrevex.income_module.staff.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.renrevex.base_module.status.user.IMemberStatus
import com.renrevex.income_module.R
import com.renrevex.income_module.staff.bean.IncomeStaffDataBean
import kotlinx.android.synthetic.main.income_staff_head.view.*

class IncomeStaffHeadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    // Row index in the flattened list, kept readable so callers can tell which row this header is;
    // only initData changes it.
    var position = 0
        private set

    init {
        inflate(context, R.layout.income_staff_head, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun initData(data: IncomeStaffDataBean?, position: Int) {
        this.position = position

        // A null bean or a collapsed entry shows the down arrow; an expanded entry shows the up
        // arrow.
        setArrow(data?.expand == true)

        setIcon(position)

        incomeStaffHeadName.setText(data?.name)

        incomeStaffHeadName.requestLayout()

        setLevel(data)
        setStore(data)
    }

    private fun setArrow(expand: Boolean) {
        if (expand) {
            incomeStaffHeadArrow.setIconText(context.resources.getString(R.string.font_arrow_top_stroke))
        } else {
            incomeStaffHeadArrow.setIconText(context.resources.getString(R.string.font_arrow_down_stroke))
        }
    }

    // 头部项位于偶数位置，排名为 position / 2 + 1；前三名显示奖牌图标
    private fun setIcon(position: Int) {
        // Every branch sets all three badge visibilities, so a reused view does not keep an
        // earlier badge. Position 10 gives rank 6 in the second badge; position 200 gives rank 101
        // in the third.
        if (position < 6) {
            incomeStaffHeadIcon1.visibility = View.VISIBLE
            incomeStaffHeadIcon2.visibility = View.GONE
            incomeStaffHeadIcon3.visibility = View.GONE
            when (position) {
                0 -> {
                    incomeStaffHeadIcon1.setImageResource(R.drawable.income_staff_1)
                }
                2 -> {
                    incomeStaffHeadIcon1.setImageResource(R.drawable.income_staff_2)
                }
                4 -> {
                    incomeStaffHeadIcon1.setImageResource(R.drawable.income_staff_3)
                }
            }
        } else if (position < 200) {
            incomeStaffHeadIcon1.visibility = View.GONE
            incomeStaffHeadIcon2.visibility = View.VISIBLE
            incomeStaffHeadIcon3.visibility = View.GONE

            incomeStaffHeadIcon2.setText((position / 2 + 1).toString())
        } else {
            incomeStaffHeadIcon1.visibility = View.GONE
            incomeStaffHeadIcon2.visibility = View.GONE
            incomeStaffHeadIcon3.visibility = View.VISIBLE

            incomeStaffHeadIcon3.setText((position / 2 + 1).toString())
        }
    }

    private fun setLevel(data: IncomeStaffDataBean?) {
        val levelName = IMemberStatus.getName(data?.starLevel)

        // Hides the level label when no name is found for the star level, including when data is
        // null.
        if (levelName.isNullOrEmpty()) {
            incomeStaffHeadLevel.visibility = View.GONE
        } else {
            incomeStaffHeadLevel.visibility = View.VISIBLE
            incomeStaffHeadLevel.text = levelName
        }
    }

    private fun setStore(data: IncomeStaffDataBean?) {
        // transform copies shopName only for storeType 2, so for other store types this label is
        // hidden.
        if (data?.shopName.isNullOrEmpty()) {
            incomeStaffHeadStore.visibility = View.GONE
        } else {
            incomeStaffHeadStore.visibility = View.VISIBLE
            incomeStaffHeadStore.setText(data?.shopName)
        }

        // Asks for a new layout pass, since the label's visibility or text may have changed its
        // size.
        incomeStaffHeadStore.requestLayout()
    }

}
