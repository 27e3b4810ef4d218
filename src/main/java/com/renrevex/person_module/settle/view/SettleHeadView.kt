/*
 * Header view that inflates settle_head into itself and fixes its own width, height, orientation
 * and background. initData then finds the amount TextView in that inflated layout and fills it
 * from a SettleDataBean's waitPrice.
 */
package com.renrevex.person_module.settle.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.renrevex.person_module.R
import com.renrevex.person_module.settle.bean.SettleDataBean
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.util.MMHLangHelper

class SettleHeadView :LinearLayout {
    /**
     * 144 dp is converted to pixels once per instance and used as the fixed layout height.
     */
    private val headHeight = MMHDisplayHelper.dip2px(144)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        View.inflate(context, R.layout.settle_head, this)
        // Because layoutParams are set here, a parent that calls addView without params keeps this
        // full width and fixed height.
        this.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headHeight)
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setBackgroundResource(R.drawable.income_head_bg)
    }

    fun initData(data: SettleDataBean?) {
        val tvWaitPrice = findViewById<TextView>(R.id.settleHeadWaitPrice)
        // A null data or a null waitPrice is passed straight to the formatter, so what a missing
        // value shows depends on that helper.
        tvWaitPrice.text= MMHLangHelper.`getPriceFormat0No¥`(data?.waitPrice)
    }
}
