/*
 * Draws the promotion line row by inflating its layout into this LinearLayout and painting the
 * container's background white.
 */
package com.renrevex.cart_module.part.bar.prom.line

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.renrevex.cart_module.R

@SuppressLint("ViewConstructor")
class CartPromLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.cart_prom_line, this)
        setBackgroundColor(Color.WHITE)
    }
}
