/*
 * Receives FootPresenter's results: a loaded page with its flattened goods list, a deletion
 * success signal, and errors from either request.
 */
package com.renrevex.person_module.foot

import com.renrevex.base_module.base.IMMHBaseView
import com.renrevex.mmh_ui_module.goods.bean.MMHGoodsBean
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.person_module.foot.bean.FootBean

interface IFootView : IMMHBaseView {
    fun mainResponse(response: FootBean, dataList: ArrayList<MMHGoodsBean>)

    fun deleteRequestSuccess()

    fun error(errorBean: ErrorBean)
}
