/*
 * Empty-cart view that inflates its own layout and sends the user home from its button.
 */
package com.renrevex.cart_module.part.empty

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import com.renrevex.base_module.utils.AppJumpUtil
import com.renrevex.cart_module.R

class CartEmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Inflating with this as root attaches the layout as a child of this FrameLayout.
        inflate(context, R.layout.cart_empty, this)

        val cartEmptyBtn = findViewById<Button>(R.id.cartEmptyBtn)
        cartEmptyBtn.setOnClickListener {
            AppJumpUtil.jumpHome(context)
        }

    }

}
