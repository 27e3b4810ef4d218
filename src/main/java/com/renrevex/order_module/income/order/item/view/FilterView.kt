/*
 * Row view that hosts an OnlyClickTab filled with the order filter tab list and relays each tab
 * click, with its index and tab data, to a callback the owner supplies.
 */
package com.renrevex.order_module.income.order.item.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.renrevex.base_module.widget.tab.OnlyClickTab
import com.renrevex.base_module.widget.tab.OnlyClickTabBean
import com.renrevex.order_module.R
import com.renrevex.order_module.income.order.utils.IncomeOrderDateUtil
import kotlinx.android.synthetic.main.income_order_fliter_item.view.*

class FilterView : FrameLayout {
    // Set only through setListener; because it is lateinit, a tab click before setListener has
    // been called throws UninitializedPropertyAccessException.
    private lateinit var clickTab: (index: Int, data: OnlyClickTabBean) -> Unit

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.income_order_fliter_item, this)
        // Assigned in the constructor, so the row fills the parent's width and wraps its height
        // unless the parent later assigns other params.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        incomeOnlyClickTab.initData(IncomeOrderDateUtil.getOrderFliterTabList())
        incomeOnlyClickTab.setListener(object : OnlyClickTab.Listener {
            override fun click(index: Int, data: OnlyClickTabBean) {
                clickTab.invoke(index, data)
            }
        })
    }

    fun setListener(clickTab: (index: Int, data: OnlyClickTabBean) -> Unit) {
        this.clickTab=clickTab
    }
}
