/*
 * Draws one delivery address row: a select icon and the address text, inflated from
 * address_view_location_item into this LinearLayout, which fills its parent's width. initDelivery
 * rewrites both views from the given data, so it has to run on every bind.
 */
package com.renrevex.base_module.widget.address.widget.location

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.renrevex.base_module.R
import com.renrevex.base_module.bean.address.AddressBean

/**
 * <p>
 *  address view location delivery item
 * </p>
 */
class AddressLocationItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.address_view_location_item, this)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun initDelivery(delivery: AddressBean.DataBean?) {
        // A null delivery shows the unselected icon and empty text, because delivery?.address is
        // then null.
        if (delivery != null && delivery.defaultFlag) {
            findViewById<ImageView>(R.id.addressLocationDeliveryIcon).setImageResource(R.drawable.base_select_press)
        } else {
            findViewById<ImageView>(R.id.addressLocationDeliveryIcon).setImageResource(R.drawable.base_select_normal)
        }
        findViewById<TextView>(R.id.addressLocationDeliveryText).let {
            it.text = delivery?.address
        }
    }
}
