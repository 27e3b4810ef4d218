package com.renrevex.search_module.list.bean

/**
 * One category or brand entry of the filter panel, made from the filter response.
 */
class SearchListFilterTransformBean {
    var id: Long = 0L
    var name: String? = null
    var select: Boolean = false
}
