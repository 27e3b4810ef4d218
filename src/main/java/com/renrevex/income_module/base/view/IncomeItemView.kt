/*
 * Assembles the income section from two turnover/profit cards and one member card, routing list
 * data, styling and click callbacks down to them. setListener must be called before initData,
 * because initData hands the stored callbacks to each child it fills, and reading an unset
 * lateinit callback throws. setStyle forwards the type to every child, then sets the card and
 * separator backgrounds for the staff style versus all others.
 */
package com.renrevex.income_module.base.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.renrevex.income_module.R
import com.renrevex.income_module.base.bean.IncomeItemBean
import com.renrevex.uikit_library.constants.MMHColorConstant

class IncomeItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Style types passed to setStyle; only TYPE_INCOME_STAFF changes behaviour here, and any
         * other value takes the default branch.
         */
        val TYPE_INCOME_MAIN: Int = 0
        var TYPE_INCOME_STAFF: Int = 1                        //员工收益
            private set
    }

    private lateinit var jumpIncomeOrder: (type: Int) -> Unit
    private lateinit var jumpMember: () -> Unit

    init {
        inflate(context, R.layout.income_item, this)
    }

    /**
     * Entries are bound by position: index 0 to the turnover card, 1 to the profit card and 2 to
     * the member card, and any extra entries are ignored. A null list returns at once, and a
     * shorter list leaves later cards untouched, so a two-entry list never rebinds the member card
     * and it keeps whatever it showed before.
     */
    fun initData(data: List<IncomeItemBean>?) {
        if (data == null) return
        if (data.size > 0) {
            findViewById<IncomeItemTurnoverProfitView>(R.id.incomeTurnover).initData(data[0])
            findViewById<IncomeItemTurnoverProfitView>(R.id.incomeTurnover).setListener(jumpIncomeOrder)
        }
        if (data.size > 1) {
            findViewById<IncomeItemTurnoverProfitView>(R.id.incomeProfit).initData(data[1])
            findViewById<IncomeItemTurnoverProfitView>(R.id.incomeProfit).setListener(jumpIncomeOrder)
        }

        if (data.size > 2) {
            findViewById<IncomeItemMemberView>(R.id.incomeMember).initData(data[2])
            findViewById<IncomeItemMemberView>(R.id.incomeMember).setListener(jumpMember)
        }

    }

    fun setStyle(type: Int) {
        findViewById<IncomeItemTurnoverProfitView>(R.id.incomeTurnover).setStyle(type)
        findViewById<IncomeItemTurnoverProfitView>(R.id.incomeProfit).setStyle(type)
        findViewById<IncomeItemMemberView>(R.id.incomeMember).setStyle(type)

        // The staff style puts the cards on MMHColorConstant.getColorC0() and the separator on a
        // fixed colour; any other type uses white cards and the library background colour for the
        // separator.
        if (type == TYPE_INCOME_STAFF) {
            findViewById<IncomeItemTurnoverProfitView>(R.id.incomeTurnover).setBackgroundColor(
                MMHColorConstant.getColorC0()
            )
            findViewById<IncomeItemTurnoverProfitView>(R.id.incomeProfit).setBackgroundColor(
                MMHColorConstant.getColorC0()
            )
            findViewById<IncomeItemMemberView>(R.id.incomeMember).setBackgroundColor(
                MMHColorConstant.getColorC0()
            )
            findViewById<View>(R.id.incomeLine1).setBackgroundColor(Color.parseColor("#F5F5F5"))
            findViewById<View>(R.id.incomeLine1).setBackgroundColor(Color.parseColor("#F5F5F5"))
        } else {
            findViewById<IncomeItemTurnoverProfitView>(R.id.incomeTurnover).setBackgroundColor(
                Color.WHITE
            )
            findViewById<IncomeItemTurnoverProfitView>(R.id.incomeProfit).setBackgroundColor(
                Color.WHITE
            )
            findViewById<IncomeItemMemberView>(R.id.incomeMember).setBackgroundColor(Color.WHITE)
            findViewById<View>(R.id.incomeLine1).setBackgroundColor(MMHColorConstant.getColorBg())
            findViewById<View>(R.id.incomeLine1).setBackgroundColor(MMHColorConstant.getColorBg())
        }

    }

    /**
     * This only stores the callbacks; the children receive them in initData, so calling this after
     * initData has no effect on cards already bound until initData runs again.
     */
    fun setListener(jumpMember: () -> Unit, jumpIncomeOrder: (type: Int) -> Unit) {
        this.jumpMember = jumpMember
        this.jumpIncomeOrder = jumpIncomeOrder
    }

}
