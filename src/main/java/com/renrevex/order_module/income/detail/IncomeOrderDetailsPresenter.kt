/*
 * Sends the income-order details query for one order number and routes the result to the attached
 * view. Both callbacks hide the loading overlay the activity showed. On success the response's
 * data, which may be null, goes to mainRefreshResponse. On error the message is toasted before
 * mainError is called. Because the view is reached with a safe call, a result that arrives with no
 * view attached only hides the overlay.
 */
package com.renrevex.order_module.income.detail

import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.base_module.base.MMHBasePresenter
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag
import com.renrevex.order_module.OrderModuleApiService
import com.renrevex.order_module.income.detail.bean.IncomeOrderDetailsBean

class IncomeOrderDetailsPresenter(private val activity: MMHBaseActivity) : MMHBasePresenter<IncomeOrderDetailsView>() {

    /**
     * The query map holds the single key "orderNo", and an empty order number is sent unchanged.
     * The service is created through RequestManager, and the call runs asynchronously.
     */
    fun mainRequest(orderNo: String) {
        val params = HashMap<String, String>()
        params["orderNo"] = orderNo
        RequestManager.get().async(RequestManager.get().create(OrderModuleApiService::class.java)
            .queryIncomeOrderDetails(params), object : IResponseCallback<IncomeOrderDetailsBean> {
            override fun onSuccess(reqTag: ReqTag, response: IncomeOrderDetailsBean) {
                LoadingUtil.hideLoading(activity)
                view?.mainRefreshResponse(response.data)
            }

            override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                LoadingUtil.hideLoading(activity)
                ToastUtil.toast(errorBean.msg)
                view?.mainError(errorBean)
            }

        })
    }
}
