/*
 * Maps a promotion type constant from CartPromType to the label drawable shown before a cart
 * title. Each of the four known types gets its own drawable.
 */
package com.renrevex.cart_module.utils

import android.content.Context
import android.graphics.drawable.Drawable

import com.renrevex.cart_module.R
import com.renrevex.cart_module.part.bar.prom.CartPromType

object CartTagUtil {
    fun getTitleLabel(context: Context, type: Int): Drawable? {
        return when (type) {
            CartPromType.TYPE_REDUCE -> {
                context.getDrawable(R.drawable.cart_reduce_label)
            }
            CartPromType.TYPE_GIFT -> {
                context.getDrawable(R.drawable.cart_gift_label)
            }
            CartPromType.TYPE_GIFT_GOODS -> {
                context.getDrawable(R.drawable.base_gift_goods_label)
            }
            CartPromType.TYPE_RETURN -> {
                context.getDrawable(R.drawable.cart_return_label)
            }
            else -> {
                // Any other type value ends up here and gets no label, so callers must handle a
                // null drawable.
                null
            }
        }
    }
}
