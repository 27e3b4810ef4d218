/*
 * One row of a member breakdown, inflated from member_anlay_item, showing an IncomeUnitsItemBean's
 * title, its ratio as a percentage and its value.
 */
package com.renrevex.income_module.member.anlay.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import com.renrevex.income_module.R
import com.renrevex.income_module.base.bean.IncomeUnitsItemBean
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.util.MMHLangHelper

class MemberAnlayItemView : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributes: AttributeSet?) : this(context, attributes, 0)
    constructor(context: Context, attributes: AttributeSet?, defStyleAttr: Int) : super(context, attributes, defStyleAttr) {
        inflate(context, R.layout.member_anlay_item, this)
        // The row sets its own layout params: full parent width and a fixed height of 44 dp
        // converted to pixels.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, MMHDisplayHelper.dip2px(44))
    }

    fun initData(data: IncomeUnitsItemBean) {
        findViewById<TextView>(R.id.memberAnlayItemName).text = data.title
        // The ratio goes through MMHLangHelper's price formatter and a percent sign is appended
        // after it.
        findViewById<TextView>(R.id.memberAnlayItemPercent).text = "${MMHLangHelper.`getPriceFormatNo¥`(data.ratio)}%"
        findViewById<TextView>(R.id.memberAnlayItemNum).text = data.value
    }
}
