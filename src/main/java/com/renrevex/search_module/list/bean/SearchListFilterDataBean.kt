/*
 * Filter payload with nullable brand and category lists plus a count.
 */
package com.renrevex.search_module.list.bean

class SearchListFilterDataBean {
    var brandList: List<SearchListFilterBrandBean>? = null
    var categoryList: List<SearchListFilterCateBean>? = null
    var count: Int = 0
}
