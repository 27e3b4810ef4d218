/*
 * Wraps a single CartPromView inside the prom bar layout. The callback is handed to the inner view
 * once at inflation, and initData passes each bound entry and partition index straight through to
 * it.
 */
package com.renrevex.cart_module.part.bar.prom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.renrevex.cart_module.R
import com.renrevex.cart_module.callback.ICartCallback

class CartPromBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, private val callback: ICartCallback? = null) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.cart_prom_bar, this)
        // This must run after inflate, because the CartPromView only exists once the layout has
        // been added to this frame.
        findViewById<CartPromView>(R.id.cartPromView).setCallback(callback)
    }

    fun initData(data: CartPromBean.CartPromData?, promBarPartIndex: Int) {
        findViewById<CartPromView>(R.id.cartPromView).initData(data, promBarPartIndex)
    }

}
