/*
 * Renders one promotion row: it inflates its layout into itself, shows the promotion name and sets
 * the selection icon from the item's status. A null item leaves the row untouched, including any
 * name and icon left from an earlier bind.
 */
package com.renrevex.cart_module.widget.prom

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.renrevex.cart_module.R
import com.renrevex.cart_module.part.bar.prom.CartPromBean
import com.renrevex.cart_module.part.goods.CartGoodsStatus

class CartPromDialogItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.cart_prom_dialog_item, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    fun initData(data: CartPromBean.CartPromData?) {
        if (data == null) {
            return
        }
        val cartPromName: TextView = findViewById(R.id.cartPromItemName)
        cartPromName.text = data.promName
        //切换样式
        changeStyleByStatus(data.status)
    }

    private fun changeStyleByStatus(status: Int) {
        // Only the two select statuses change the icon. Any other status keeps whatever image the
        // layout or a previous bind set, which matters because rows are recycled.
        if (status == CartGoodsStatus.TYPE_SELECT_NO) {
            val cartPromSelect: ImageView = findViewById(R.id.cartPromSelect)
            cartPromSelect.setImageResource(R.drawable.base_select_normal)
        } else if (status == CartGoodsStatus.TYPE_SELECT) {
            val cartPromSelect: ImageView = findViewById(R.id.cartPromSelect)
            cartPromSelect.setImageResource(R.drawable.base_select_press)
        }
    }
}
