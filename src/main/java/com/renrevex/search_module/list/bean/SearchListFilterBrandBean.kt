/*
 * One brand entry in the filter data, holding its id and name.
 */
package com.renrevex.search_module.list.bean

class SearchListFilterBrandBean {
    var brandId: Long = 0L
    var brandName: String? = null
}
