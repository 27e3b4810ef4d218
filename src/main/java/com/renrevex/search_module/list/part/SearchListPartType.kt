/*
 * Partition type numbers read by SearchListPartFactory: 1 selects list, 2 selects grid.
 */
package com.renrevex.search_module.list.part

class SearchListPartType {

    companion object{
        /**
         * 九宫格类型
         */
        val TYPE_GRID_GOODS = 2

        /**
         * 列表类型
         */
        val TYPE_LIST_GOODS = 1
    }
}
