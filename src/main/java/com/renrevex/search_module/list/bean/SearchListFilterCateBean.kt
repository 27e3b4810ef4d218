package com.renrevex.search_module.list.bean

class SearchListFilterCateBean {
    /**
     * 0 is the unset value, as for brandId.
     */
    var categoryId: Long = 0L
    var categoryName: String? = null
}
