/*
 * Header view inflated from member_anlay_head that shows an IncomeUnitsItemBean's value as the
 * number and its title as the level name.
 */
package com.renrevex.income_module.member.anlay.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import com.renrevex.income_module.R
import com.renrevex.income_module.base.bean.IncomeUnitsItemBean

class MemberAnlayHeadView : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributes: AttributeSet?) : this(context, attributes, 0)
    constructor(context: Context, attributes: AttributeSet?, defStyleAttr: Int) : super(context, attributes, defStyleAttr) {
        inflate(context, R.layout.member_anlay_head, this)
    }

    /**
     * Looks up both text views on each call and overwrites their text, relying on the layout
     * inflated in the constructor.
     */
    fun initData(data: IncomeUnitsItemBean) {
        findViewById<TextView>(R.id.memberAnlayHeadNum).text = data.value
        findViewById<TextView>(R.id.memberAnlayHeadLevelName).text = data?.title
    }
}
