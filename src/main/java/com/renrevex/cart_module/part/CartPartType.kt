/*
 * Integer type codes that CartPartFactory reads to choose which cart part to build. The eight
 * codes 1 through 8 are all distinct.
 */
package com.renrevex.cart_module.part

class CartPartType {
    companion object {
        val TYPE_BAR_STORE = 3
        val TYPE_BAR_PROM = 2
        val TYPE_EMPTY = 1
        val TYPE_PROM_LINE=8
        val TYPE_PROM_CHANGE=7
        val TYPE_INVALID=6
        val TYPE_GIFT=5
        val TYPE_GOODS=4
    }
}
