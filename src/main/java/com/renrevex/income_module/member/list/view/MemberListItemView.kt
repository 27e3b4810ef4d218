/*
 * Draws one row of the member list. The frame inflates member_list_item into itself and gives
 * itself a fixed row size. initData then fills the name, phone, level, visit count and amount
 * fields from a MemberDataBean.
 */
package com.renrevex.income_module.member.list.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.renrevex.base_module.status.user.IMemberStatus
import com.renrevex.income_module.R
import com.renrevex.income_module.member.list.bean.MemberDataBean
import com.renrevex.uikit_library.util.MMHDisplayHelper

class MemberListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        FrameLayout.inflate(context, R.layout.member_list_item, this)
        // Sets each row to the full parent width and 64 dp tall, converted to pixels for the
        // screen density.
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, MMHDisplayHelper.dip2px(64))
    }

    fun initData(data: MemberDataBean) {
        // A null or empty name hides the name field. The else branch makes the field visible
        // again, so the row still shows the name if an earlier record had hidden it.
        if (data.name.isNullOrEmpty()) {
            findViewById<TextView>(R.id.memberListItemName).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.memberListItemName).visibility = View.VISIBLE
            findViewById<TextView>(R.id.memberListItemName).text = data.name
        }
        findViewById<AppCompatTextView>(R.id.memberListItemPhone).text = data.phone
        // The star level is shown as the name returned by IMemberStatus.getName, not as the raw
        // value.
        findViewById<TextView>(R.id.memberListItemLevel).text = IMemberStatus.getName(data.starLevel)
        findViewById<TextView>(R.id.memberListItemNum).text = data.consumeNum.toString()
        findViewById<AppCompatTextView>(R.id.memberListItemPrice).text = data.consumePrice
    }
}
