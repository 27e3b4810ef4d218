/*
 * Filter kind constants: 1 for category filtering, 2 for brand filtering.
 */
package com.renrevex.search_module.list.utils

class SearchListFilterType {
    companion object{

        /**
         * 分类
         */
        val TYPE_CATE = 1;

        /**
         * 品牌
         */
        val TYPE_BRAND = 2;
    }
}
