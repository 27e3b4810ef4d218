/*
 * One row of the address list. It inflates its layout into itself, at full width and with a height
 * equal to the title bar height. initData hides the three level text views, then shows only the
 * one for the given level and puts the entry's name in it.
 */
package com.renrevex.base_module.widget.address.widget.pcd

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renrevex.base_module.R
import com.renrevex.base_module.widget.address.bean.AddressCommonBean
import com.renrevex.base_module.widget.address.config.AddressPCDType
import com.renrevex.uikit_library.util.MMHResHelper

/**
 * 展示选择数据 列表Item
 */
class AddressPCDItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.address_view_pcd_item, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, MMHResHelper.getTitleBarHeight())
    }

    /**
     * 初始化数据
     */
    fun initData(type: Int, data: AddressCommonBean?) {
        // All three are reset first because a recycled row may still show another level's view.
        // INVISIBLE keeps their space in the layout.
        findViewById<TextView>(R.id.addressPCDItemProv).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.addressPCDItemCity).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.addressPCDItemDistrict).visibility = View.INVISIBLE

        // A type that matches none of the three levels leaves every text view hidden. When data is
        // null, the shown view's text is set to null.
        when (type) {
            AddressPCDType.TYPE_PROV -> {
                findViewById<TextView>(R.id.addressPCDItemProv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.addressPCDItemProv).text = data?.name
            }
            AddressPCDType.TYPE_CITY -> {
                findViewById<TextView>(R.id.addressPCDItemCity).visibility = View.VISIBLE
                findViewById<TextView>(R.id.addressPCDItemCity).text = data?.name
            }
            AddressPCDType.TYPE_DISTRICT -> {
                findViewById<TextView>(R.id.addressPCDItemDistrict).visibility = View.VISIBLE
                findViewById<TextView>(R.id.addressPCDItemDistrict).text = data?.name
            }
        }
    }
}
