/*
 * Value cell showing a number (or a placeholder when there is none), an optional name, and a
 * colored percent change, each updated from the bound item. initData only writes visibility and
 * color when they differ from the current state. Because it reads the stored type, the style must
 * be set before binding for the main-type bold number to apply.
 */
package com.renrevex.income_module.base.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.renrevex.income_module.R
import com.renrevex.income_module.base.bean.IncomeItemItemBean
import kotlinx.android.synthetic.main.income_item_item.view.*

class IncomeItemItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    // Defaults to the main type, so bold items render large until setStyle changes it.
    private var type = IncomeItemView.TYPE_INCOME_MAIN

    private var colorAdd = Color.parseColor("#F22020")
    private var colorSub = Color.parseColor("#09C14F")
    private var colorZero = Color.parseColor("#B3B3B3")


    init {
        inflate(context, R.layout.income_item_item, this)
    }

    fun initData(data: IncomeItemItemBean?) {

        // Bold 18sp applies only to bold items in the main type. Every other case resets to normal
        // 14sp, so a reused view drops earlier bold styling.
        if (data?.bold == true && type == IncomeItemView.TYPE_INCOME_MAIN) {
            incomeItemItemNum.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            if (incomeItemItemNum.textSize != 18f)
                incomeItemItemNum.textSize = 18f
        } else {
            incomeItemItemNum.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            if (incomeItemItemNum.textSize != 14f)
                incomeItemItemNum.textSize = 14f
        }

        // A null or empty number hides the number view and shows the placeholder instead; exactly
        // one of the two is visible.
        if (data?.num.isNullOrEmpty()) {
            incomeItemItemNum.apply {
                if (this.visibility != View.GONE) this.visibility = View.GONE
            }
            incomeItemItemNumNone.apply {
                if (this.visibility != View.VISIBLE) this.visibility = View.VISIBLE
            }
        } else {
            incomeItemItemNumNone.apply {
                if (this.visibility != View.GONE) this.visibility = View.GONE
            }
            incomeItemItemNum.apply {
                if (this.visibility != View.VISIBLE) this.visibility = View.VISIBLE
                this.text = data?.num
            }
        }

        // The name view collapses entirely when there is no name.
        if (data?.name.isNullOrEmpty()) {
            incomeItemItemName.apply {
                if (this.visibility != View.GONE) this.visibility = View.GONE
            }
        } else {
            incomeItemItemName.apply {
                if (this.visibility != View.VISIBLE) this.visibility = View.VISIBLE
                this.text = data?.name
            }
        }

        // A missing percent defaults to "+0", which has no % sign and therefore shows in the zero
        // color.
        val percent = data?.percent ?: "+0"
        incomeItemItemPercent.text = percent
        // Text containing % and starting with + gets colorAdd, e.g. "+12.5%". Any other % text,
        // e.g. "-3%" or "12%", gets colorSub. Text without %, e.g. "0", gets colorZero.
        if (percent.contains("%")) {
            if (percent.startsWith("+")) {
                if (incomeItemItemPercent.currentTextColor != colorAdd)
                    incomeItemItemPercent.setTextColor(colorAdd)
            } else {
                if (incomeItemItemPercent.currentTextColor != colorSub)
                    incomeItemItemPercent.setTextColor(colorSub)
            }
        } else {
            if (incomeItemItemPercent.currentTextColor != colorZero)
                incomeItemItemPercent.setTextColor(colorZero)
        }

    }

    fun setStyle(type: Int) {
        this.type = type
    }
}
