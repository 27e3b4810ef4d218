/*
 * Inflates the invalid-goods bar layout and passes taps on its clear button to the cart callback's
 * clearInvalidGoods.
 */
package com.renrevex.cart_module.part.bar.invalid

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.renrevex.cart_module.R
import com.renrevex.cart_module.callback.ICartCallback

class CartInvalidView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    callback: ICartCallback? = null
) : FrameLayout(
    context, attrs,
    defStyleAttr
) {
    init {
        inflate(context, R.layout.cart_invalid, this)
        findViewById<TextView>(R.id.cartInvalidClear).setOnClickListener {
            // With a null callback, as when the view is built from XML through the overloaded
            // constructors, the tap does nothing.
            callback?.clearInvalidGoods()
        }
    }


}
