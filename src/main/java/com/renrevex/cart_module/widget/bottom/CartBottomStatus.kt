/*
 * These constants are the bottom bar's normal and edit display modes.
 */
package com.renrevex.cart_module.widget.bottom

class CartBottomStatus {
    companion object {
        val TYPE_NORMAL = 1
        val TYPE_EDIT = 2
    }
}
