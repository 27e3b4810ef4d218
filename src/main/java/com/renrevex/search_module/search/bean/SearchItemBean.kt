package com.renrevex.search_module.search.bean

/**
 * One hot-search word.
 */
class SearchItemBean {
    var keyword: String? = null
}
