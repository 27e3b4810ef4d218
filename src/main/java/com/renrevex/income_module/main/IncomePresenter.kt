/*
 * Fetches the merchant's shop list and the income figures for a chosen date range and shop through
 * RequestManager, then passes the results to the attached IIncomeView. Each request sets a cache
 * key, and each response carries a cache flag that is forwarded to the view. Income data is
 * reshaped into display items by IncomeDataUtil.transformResponseData before delivery. The view is
 * read as nullable in every callback, so results arriving after it has detached are dropped.
 */
package com.renrevex.income_module.main

import com.renrevex.base_library.utils.DateUtil
import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBaseFragment
import com.renrevex.base_module.base.MMHBasePresenter
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.income_module.IncomeModuleApiService
import com.renrevex.income_module.base.bean.IncomeBean
import com.renrevex.income_module.base.bean.IncomeShopBean
import com.renrevex.income_module.main.utils.IncomeDataUtil
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag
import com.renrevex.uikit_library.widget.pickdataview.filter.DateFilterBean
import com.renrevex.uikit_library.widget.pickdataview.filter.TimeType
import java.util.HashMap

/**
 * The fragment is kept only so the loading indicator shown for it can be hidden when the income
 * request settles.
 */
class IncomePresenter(private val fragment: MMHBaseFragment) : MMHBasePresenter<IIncomeView>() {

    /**
     * Loads shops under the cache key KEY_INCOME_SHOP. An error is both toasted and passed to the
     * view, and the loading indicator is not touched here.
     */
    fun storeRequest() {
        val reqTag = ReqTag().also {
            it.cacheKey = "KEY_INCOME_SHOP"
        }
        RequestManager.get().async(
            reqTag, RequestManager.get().create(IncomeModuleApiService::class.java).queryMerchantShop(), object : IResponseCallback<IncomeShopBean> {
                override fun onSuccess(reqTag: ReqTag, response: IncomeShopBean) {
                    view?.storeResponse(response.cache, response.data)
                }

                override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                    ToastUtil.toast(errorBean.msg)
                    view?.storeError(errorBean)
                }
            }
        )
    }

    /**
     * A null shopId leaves the shopId parameter out entirely. timeType goes as its own argument,
     * and is empty when the filter has none.
     */
    fun mainRequest(selectDate: DateFilterBean, shopId: String?) {
        val reqTag = ReqTag().also {
            it.cacheKey = "KEY_INCOME"
        }
        val params = HashMap<String, String>()
        if (shopId != null) {
            params["shopId"] = shopId
        }
        val timeType = selectDate.timeType ?: ""
        // Only a user-defined range adds explicit bounds, as epoch milliseconds in strings. For a
        // single chosen day, endTime equals beginTime plus 86399000.
        if (timeType == TimeType.userDefined.first) {
            params["beginTime"] = DateUtil.parseDatePoint(selectDate.start).time.toString()
            // end of the selected day (23:59:59)
            params["endTime"] = (DateUtil.parseDatePoint(selectDate.end).time + 86399000).toString()
        }
        RequestManager.get().async(
            reqTag,
            RequestManager.get().create(IncomeModuleApiService::class.java).queryIncomeData(timeType, params), object : IResponseCallback<IncomeBean> {
                override fun onSuccess(reqTag: ReqTag, response: IncomeBean) {
                    // A cached delivery leaves the loading indicator shown; only a non-cached
                    // response hides it here.
                    if (!response.cache) {
                        LoadingUtil.hideLoading(fragment)
                    }
                    // The selected range's display text is handed over so it can be attached to
                    // the member section's invitation data.
                    view?.mainResponse(response.cache, IncomeDataUtil.transformResponseData(response.data, selectDate.getAppearanceDesc()))
                }

                override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                    LoadingUtil.hideLoading(fragment)
                    ToastUtil.toast(errorBean.msg)
                    view?.mainError(errorBean)
                }
            })
    }
}
