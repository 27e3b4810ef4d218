/*
 * Renders one income card made of a head view, five item views and an optional invitation section,
 * all inflated from a single layout. initData hands the bean's head to the head view and the first
 * five entries of its item list to the item views. It then shows or hides the invitation block
 * depending on whether invitation data is present. setStyle pushes a style type to every child and
 * recolours three divider views. A click anywhere on the card calls the callback stored by
 * setListener, so setListener must run before the card can be tapped.
 */
package com.renrevex.income_module.base.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.renrevex.income_module.R
import com.renrevex.income_module.base.bean.IncomeItemBean
import com.renrevex.income_module.base.bean.IncomeItemItemBean
import com.renrevex.uikit_library.util.MMHLangHelper

class IncomeItemMemberView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Text colours for the invitation percentage: colorAdd for a positive ratio, colorSub for a
     * negative one and colorZero for exactly zero.
     */
    private var colorAdd = Color.parseColor("#F22020")
    private var colorSub = Color.parseColor("#09C14F")
    private var colorZero = Color.parseColor("#B3B3B3")

    /**
     * Because this is lateinit, reading it before setListener has stored a callback throws
     * UninitializedPropertyAccessException, which is what a click on an unconfigured card would
     * do.
     */
    private lateinit var jumpMember: () -> Unit

    init {
        inflate(context, R.layout.income_item_member, this)
        setOnClickListener {
            jumpMember.invoke()
        }
    }

    fun initData(data: IncomeItemBean?) {
        findViewById<IncomeItemHeadView>(R.id.incomeItemHead).initData(data?.head)
        // Missing positions come back as null from getItemData, so with a three-entry item list
        // the last two item views receive null.
        findViewById<IncomeItemItemView>(R.id.incomeItemItem1).initData(getItemData(data, 0))
        findViewById<IncomeItemItemView>(R.id.incomeItemItem11).initData(getItemData(data, 1))
        findViewById<IncomeItemItemView>(R.id.incomeItemItem12).initData(getItemData(data, 2))
        findViewById<IncomeItemItemView>(R.id.incomeItemItem13).initData(getItemData(data, 3))
        findViewById<IncomeItemItemView>(R.id.incomeItemItem14).initData(getItemData(data, 4))

        if (data?.invitationData != null) {

            findViewById<RelativeLayout>(R.id.rl_invitation).visibility = View.VISIBLE
            val ratio = data.invitationData?.ratio ?: 0.00
            // The sign picks both text and colour: a negative ratio is the formatted value plus
            // "%", zero becomes the literal "+0" with no percent sign, and a positive ratio gets a
            // leading "+" before the formatted value and "%".
            if (ratio < 0) {
                findViewById<TextView>(R.id.tv_percent).text =
                    MMHLangHelper.`getPriceFormatNo¥`(ratio) + "%"
                val colorSubText = findViewById<TextView>(R.id.tv_percent).currentTextColor
                // The colour is written only when it differs from the current text colour, which
                // skips redundant setTextColor calls on rebinding.
                if (colorSubText != colorSub)
                    findViewById<TextView>(R.id.tv_percent).setTextColor(colorSub)
            } else if (ratio == 0.0) {
                findViewById<TextView>(R.id.tv_percent).text = "+0"
                val colorZeroText = findViewById<TextView>(R.id.tv_percent).currentTextColor
                if (colorZeroText != colorZero)
                    findViewById<TextView>(R.id.tv_percent).setTextColor(colorZero)
            } else {
                findViewById<TextView>(R.id.tv_percent).text =
                    "+" + MMHLangHelper.`getPriceFormatNo¥`(ratio) + "%"
                val colorAddText = findViewById<TextView>(R.id.tv_percent).currentTextColor
                if (colorAddText != colorAdd)
                    findViewById<TextView>(R.id.tv_percent).setTextColor(colorAdd)
            }

            val title = data?.invitationData?.title ?: ""
            val time = data?.invitationData?.selectedDate
            // A selected date containing a dot puts the date on its own line above "title:value";
            // otherwise the date is joined directly to the title. A missing value is shown as "0"
            // and a missing title as an empty string.
            val titleSource: String = if (time?.contains(".") == true) {
                time + "\n" + title + ":" + (data?.invitationData?.value ?: "0")
            } else {
                time + title + ":" + (data?.invitationData?.value ?: "0")
            }
            findViewById<TextView>(R.id.tv_invitation).text = titleSource
        } else {
            findViewById<RelativeLayout>(R.id.rl_invitation).visibility = View.GONE
        }
    }

    /**
     * Returns the entry at index, or null when the bean, its item list or that position is absent;
     * for a list of size 2, index 2 fails the size check and returns null.
     */
    private fun getItemData(data: IncomeItemBean?, index: Int): IncomeItemItemBean? {
        if ((data?.item?.size ?: 0) > index) {
            return data?.item?.get(index)
        }
        return null
    }

    fun setStyle(type: Int) {
        findViewById<IncomeItemHeadView>(R.id.incomeItemHead).setStyle(type)
        findViewById<IncomeItemItemView>(R.id.incomeItemItem1).setStyle(type)
        findViewById<IncomeItemItemView>(R.id.incomeItemItem11).setStyle(type)
        findViewById<IncomeItemItemView>(R.id.incomeItemItem12).setStyle(type)
        findViewById<IncomeItemItemView>(R.id.incomeItemItem13).setStyle(type)
        findViewById<IncomeItemItemView>(R.id.incomeItemItem14).setStyle(type)

        // The divider colour depends only on whether type equals the staff constant; every other
        // value takes the second colour, and only three divider views are recoloured.
        val color = if (type == IncomeItemView.TYPE_INCOME_STAFF) {
            Color.parseColor("#E6E6E6")
        } else {
            Color.parseColor("#EBEBEB")
        }

        findViewById<View>(R.id.incomeItemItemLine11).setBackgroundColor(color)
        findViewById<View>(R.id.incomeItemItemLine12).setBackgroundColor(color)
        findViewById<View>(R.id.incomeItemItemLine13).setBackgroundColor(color)

    }

    fun setListener(jumpMember: () -> Unit) {
        this.jumpMember = jumpMember
    }
}
