/*
 * Shows a row of up to three texts, inflated from income_order_item_item into this layout.
 * initData fills the left and middle texts. It lets the middle text wrap to two lines only on the
 * last row and keeps it to a single line otherwise. The right text is hidden whenever it is null
 * or empty.
 */
package com.renrevex.person_module.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.renrevex.person_module.R
import com.renrevex.uikit_library.layout.MMHPriorityLinearLayout

/**
 * 收益订单Item子元素
 */
class IncomeOrderItemItemView: MMHPriorityLinearLayout {

    /**
     * Each constructor chains to the three-argument one, so the layout is inflated exactly once
     * per instance.
     */
    constructor(context: Context):this(context,null)
    constructor(context: Context,attrs: AttributeSet?): this(context,attrs,0)
    constructor(context: Context,attrs: AttributeSet?,defStyleAttr: Int): super(context,attrs,defStyleAttr){
        inflate(context, R.layout.income_order_item_item,this)
    }

    fun initData(left: String?,middle: String?,right: String?,lastItem: Boolean){
        findViewById<TextView>(R.id.incomeOrderItemItemLeft).text = left
        findViewById<TextView>(R.id.incomeOrderItemItemMiddle).text = middle
        if(lastItem){
            findViewById<TextView>(R.id.incomeOrderItemItemMiddle).maxLines = 2
        }else{
            findViewById<TextView>(R.id.incomeOrderItemItemMiddle).setSingleLine()
        }
        if(right.isNullOrEmpty()){
            // Visibility is written only when it differs from the wanted state. An empty right
            // text leaves the old text in place, hidden.
            if(findViewById<TextView>(R.id.incomeOrderItemItemRight).visibility != View.GONE){
                findViewById<TextView>(R.id.incomeOrderItemItemRight).visibility = View.GONE
            }
        }else{
            if(findViewById<TextView>(R.id.incomeOrderItemItemRight).visibility != View.VISIBLE){
                findViewById<TextView>(R.id.incomeOrderItemItemRight).visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.incomeOrderItemItemRight).text = right
        }
    }
}
