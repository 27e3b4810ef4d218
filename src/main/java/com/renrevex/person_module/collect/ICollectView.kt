/*
 * Lists the callbacks CollectPresenter uses to give the screen a parsed list page with its raw
 * response, an error, or a finished delete.
 */
package com.renrevex.person_module.collect

import com.renrevex.base_module.base.IMMHBaseView
import com.renrevex.mmh_ui_module.goods.bean.MMHGoodsBean
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.person_module.collect.bean.CollectBean

interface ICollectView : IMMHBaseView {

    fun mainResponse(response: CollectBean,list: ArrayList<MMHGoodsBean>)

    fun error(errorBean: ErrorBean)

    fun deleteRequestSuccess()
}
