/*
 * Integer view-type codes used to tell the partition rows apart; the four values are all distinct.
 */
package com.renrevex.mmh_ui_module.part

class MMHPartType {
    companion object {
        val TYPE_EMPTY = 100

        val TYPE_LINE = 101

        val TYPE_RECOMMEND_HEAD = 102

        val TYPE_RECOMMEND_LIST = 103
    }
}
