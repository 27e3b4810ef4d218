/*
 * Requests one page of income orders and passes the result to the attached view. mainRequest
 * builds a query map from paging, order type, optional shop and state filters and the date filter.
 * It sends the map through RequestManager to queryIncomeOrderItem. The callback hides the loading
 * indicator before routing the data: page 1 goes to mainRefreshResponse and later pages go to
 * mainLoadResponse, so callers must number pages from 1.
 */
package com.renrevex.order_module.income.order.item

import com.renrevex.base_library.utils.DateUtil
import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBaseFragment
import com.renrevex.base_module.base.MMHBasePresenter
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag
import com.renrevex.order_module.OrderModuleApiService
import com.renrevex.order_module.income.order.item.bean.IncomeOrderItemBean
import com.renrevex.uikit_library.widget.pickdataview.filter.DateFilterBean
import com.renrevex.uikit_library.widget.pickdataview.filter.TimeType

import java.util.HashMap

class IncomeOrderItemPresenter(private val fragment: MMHBaseFragment) :
    MMHBasePresenter<IIncomeOrderItemView>() {
    fun mainRequest(
        selectDate: DateFilterBean,
        page: Int,
        orderType: Int,
        shopId: String?,
        orderState: String?
    ) {
        val map: HashMap<String, String> = HashMap()
        map["pageNum"] = page.toString()
        // Page size is fixed at 20 for every page.
        map["pageSize"] = 20.toString()
        map["orderType"] = orderType.toString()
        // Absent filters are left out of the map entirely rather than sent as empty values.
        if (shopId != null) {
            map["shopId"] = shopId
        }
        if (orderState != null) {
            map["orderState"] = orderState
        }
        var timeType = selectDate.timeType
        // A missing time type becomes an empty string, which is still passed as the first argument
        // to queryIncomeOrderItem; only the user-defined type adds explicit bounds to the map.
        if (timeType == null) timeType = ""
        if (timeType == TimeType.userDefined.first) {
            // For a custom range both bounds are epoch milliseconds: if the end date parses to
            // midnight T, endTime is T + 86,400,000 − 1,000, so the whole end day is included.
            map["beginTime"] = DateUtil.parseDatePoint(selectDate.start).time.toString()
            // last second of the selected end day
            map["endTime"] = (DateUtil.parseDatePoint(selectDate.end).time + 24 * 3600000 - 1000).toString()
        }
        RequestManager.get().async(
            RequestManager.get().create(OrderModuleApiService::class.java).queryIncomeOrderItem(
                timeType, map
            ), object : IResponseCallback<IncomeOrderItemBean> {
                override fun onSuccess(reqTag: ReqTag, response: IncomeOrderItemBean) {
                    LoadingUtil.hideLoading(fragment)
                    // Page 1 is treated as a refresh of the list; any other page number is
                    // delivered as additional loaded data.
                    if (page == 1) {
                        view?.mainRefreshResponse(response.data)
                    } else {
                        view?.mainLoadResponse(response.data)
                    }
                }

                // The error message is toasted even when no view is attached; the view callback
                // runs only while a view is present.
                override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                    LoadingUtil.hideLoading(fragment)
                    ToastUtil.toast(errorBean.msg)
                    if (view != null) {
                        view!!.mainError(errorBean)
                    }
                }
            })
    }
}
