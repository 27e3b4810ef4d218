/*
 * Receives CatePresenter's results: mainResponse gets the index-aligned left and right lists plus
 * whether the response came from cache, and error gets the failure.
 */
package com.renrevex.category_module

import com.renrevex.base_module.base.IMMHBaseView
import com.renrevex.category_module.adapter.left.CateLeftBean
import com.renrevex.category_module.adapter.right.CateRightBean
import com.renrevex.net_library.library.bean.ErrorBean

interface ICateView : IMMHBaseView{
    fun mainResponse(cache: Boolean, leftData: MutableList<CateLeftBean>, rightData: MutableList<CateRightBean>)
    fun error(errorBean: ErrorBean)
}
