/*
 * Search payload holding the hot-search items; the list is null by default.
 */
package com.renrevex.search_module.search.bean

class SearchDataBean {
    var hotSearchHistoryList: MutableList<SearchItemBean>? = null
}
