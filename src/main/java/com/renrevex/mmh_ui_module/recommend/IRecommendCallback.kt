/*
 * Delivers the result of the recommended-goods request: either the converted goods list or the
 * network error.
 */
package com.renrevex.mmh_ui_module.recommend

import com.renrevex.mmh_ui_module.goods.bean.MMHGoodsBean
import com.renrevex.net_library.library.bean.ErrorBean

/**
 * 推荐商品请求回调
 */
interface IRecommendCallback {
    fun onRecommendSuccess(response: List<MMHGoodsBean>)
    fun onRecommendError(errorBean: ErrorBean)
}
