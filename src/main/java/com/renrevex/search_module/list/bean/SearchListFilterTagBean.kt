/*
 * The ids a filter request was made with, carried through its ReqTag.
 */
package com.renrevex.search_module.list.bean

class SearchListFilterTagBean(var categoryId: Long, var brandId: Long)
