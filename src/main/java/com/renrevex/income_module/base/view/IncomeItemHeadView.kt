/*
 * Header row with an optional icon-font glyph, a name, and a question button that opens a
 * title/content dialog with the bound item's question. setStyle stores a type that initData later
 * consults. In the staff type the icon stays hidden. In other types initData shows it only when
 * the bound item has a non-empty icon.
 */
package com.renrevex.income_module.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.renrevex.base_module.widget.MMHIconFontView
import com.renrevex.base_module.widget.dialog.PointTitleContentUtil
import com.renrevex.income_module.R
import com.renrevex.income_module.base.bean.IncomeItemHeadBean
import com.renrevex.uikit_library.constants.MMHColorConstant
import kotlinx.android.synthetic.main.income_item_head.view.*

class IncomeItemHeadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var data: IncomeItemHeadBean? = null


    private var type = IncomeItemView.TYPE_INCOME_MAIN

    init {
        inflate(context, R.layout.income_item_head, this)
        // The listener reads the field at click time, so it shows the question of whichever data
        // was bound last, or null before any initData.
        incomeItemQuestion.setOnClickListener {
            PointTitleContentUtil.showPointTitleContentDialog(context, data?.question)
        }
    }

    fun initData(data: IncomeItemHeadBean?) {
        this.data = data
        // Null data counts as having no icon, and the name is then set from a null value.
        if (data?.iconfont.isNullOrEmpty() || type == IncomeItemView.TYPE_INCOME_STAFF) {
            incomeItemIcon.apply {
                if (this.visibility != View.GONE) this.visibility = View.GONE
            }
        } else {
            incomeItemIcon.apply {
                if (this.visibility != View.VISIBLE) this.visibility = View.VISIBLE
                this.setIconText(data?.iconfont)
            }
        }

        incomeItemName.text = data?.name
    }


    fun setStyle(type: Int) {
        this.type = type
        // Staff style uses a 13sp name in color C5 with no icon. Any other type restores 14sp and
        // C6 and forces the icon visible even if the bound data had no icon, so calling this after
        // initData can show an empty icon.
        if (type == IncomeItemView.TYPE_INCOME_STAFF) {
            incomeItemIcon.visibility = View.GONE
            incomeItemName.textSize = 13f
            incomeItemName.setTextColor(MMHColorConstant.getColorC5())
        } else {
            incomeItemIcon.visibility = View.VISIBLE
            incomeItemName.textSize = 14f
            incomeItemName.setTextColor(MMHColorConstant.getColorC6())
        }

    }
}
