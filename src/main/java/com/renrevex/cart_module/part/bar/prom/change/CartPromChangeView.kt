/*
 * Shows one line naming the current promotion, with a button that asks the cart callback for the
 * promotion list. The layout is inflated once in init, and initData fills the label each time the
 * row is bound.
 */
package com.renrevex.cart_module.part.bar.prom.change

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.renrevex.cart_module.R
import com.renrevex.cart_module.callback.ICartCallback
import com.renrevex.cart_module.part.bar.prom.CartPromBean

@SuppressLint("ViewConstructor")
class CartPromChangeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val callback: ICartCallback? = null) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.cart_prom_change_item, this)

        val btn = findViewById<TextView>(R.id.cartPromChangeBtn)
        btn.setOnClickListener {
            callback?.getPromList()
        }
    }

    fun initData(data: List<CartPromBean.CartPromData>?) {
        // Null or empty input leaves the label as it was; otherwise only the first entry's name is
        // shown, after a fixed prefix.
        if (data == null || data.isEmpty()) return

        val cartPromChangeText = findViewById<TextView>(R.id.cartPromChangeText)
        cartPromChangeText.text = "促销：${data[0].promName}"
    }
}
