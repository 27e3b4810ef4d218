/*
 * Callbacks SearchListPresenter uses to hand search-list results, filter data and request errors
 * back to the screen.
 */
package com.renrevex.search_module.list

import com.renrevex.base_module.base.IMMHBaseView
import com.renrevex.base_module.bean.goods.GoodsItemBean
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.search_module.list.bean.SearchListFilterDataBean
import com.renrevex.search_module.list.bean.SearchListFilterTagBean

interface ISearchListView: IMMHBaseView {
    fun error(errorBean: ErrorBean)
    /**
     * goodsList may be null, and cursor is 0 when the response carried none.
     */
    fun mainResponse(goodsList: List<GoodsItemBean>?, cursor: Int)
    fun queryFilterInfoResponse(searchListFilterTagBean: SearchListFilterTagBean, searchListFilterDataBean: SearchListFilterDataBean?)
}
