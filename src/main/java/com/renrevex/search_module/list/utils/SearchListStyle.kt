/*
 * Display style numbers, with the same values as SearchListPartType: list is 1 and grid is 2.
 */
package com.renrevex.search_module.list.utils

class SearchListStyle {
    companion object{

        /**
         * 列表样式
         */
        val STYLE_LIST = 1;

        /**
         * 网格样式
         */
        val STYLE_GRID = 2;
    }

}
