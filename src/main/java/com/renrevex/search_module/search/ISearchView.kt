/*
 * Callback contract a search screen implements so the presenter can hand it either the hot-search
 * data or a request error.
 */
package com.renrevex.search_module.search

import com.renrevex.base_module.base.IMMHBaseView
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.search_module.search.bean.SearchDataBean

interface ISearchView : IMMHBaseView {
    fun mainResponse(data: SearchDataBean?)

    fun error(errorBean: ErrorBean)
}
