/*
 * Constants telling whether a search request is sent (1) or not sent (2).
 */
package com.renrevex.search_module.list.utils

class SearchListType {
    companion object{
        /**
         * 请求搜索
         */
        val TYPE_REQUEST = 1

        /**
         * 不请求
         */
        val TYPE_REQUEST_NO = 2
    }
}
