/*
 * Presenter for staff income data. mainRequest fetches one page of staff rows for a date filter, a
 * sort id and an optional shop. sortRequest fetches the sort options. Both run through
 * RequestManager's async call and report to the attached IIncomeStaffView. When no view is
 * attached, the results are not delivered. Page 1 results go to the refresh callback and later
 * pages to the load callback, after IncomeStaffDataUtil.transform reshapes them. mainRequest hides
 * the loading indicator on either outcome but never shows it, while sortRequest shows it.
 */
package com.renrevex.income_module.staff

import com.renrevex.base_library.utils.DateUtil
import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.base_module.base.MMHBasePresenter
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.income_module.IncomeModuleApiService
import com.renrevex.income_module.staff.bean.IncomeStaffBean
import com.renrevex.income_module.staff.bean.IncomeStaffSortBean
import com.renrevex.income_module.staff.utils.IncomeStaffDataUtil
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag
import com.renrevex.uikit_library.widget.pickdataview.filter.DateFilterBean
import com.renrevex.uikit_library.widget.pickdataview.filter.TimeType

import java.util.HashMap

class IncomeStaffPresenter(private val activity: MMHBaseActivity) : MMHBasePresenter<IIncomeStaffView>() {

    fun mainRequest(storeType: Int, page: Int, selectDate: DateFilterBean, sortId: String, shopId: String?) {
        val param = HashMap<String, String>()
        param.put("pageNum", "$page")
        param.put("pageSize", "${IncomeStaffDataUtil.PAGE_SIZE}")
        param.put("sortId", sortId)
        // shopId is sent only when it is non-null; otherwise the key is left out.
        shopId?.let {
            param.put("shopId", it)
        }
        // A null timeType is sent as an empty string.
        val timeType = selectDate.timeType ?: ""
        // Only a user-defined range sends explicit bounds, as the time values of the parsed start
        // and end dates.
        if (timeType == TimeType.userDefined.first) {
            param.put("beginTime", "${DateUtil.parseDatePoint(selectDate.start).time}")
            // The end is moved to the last second of the end day: 23 h + 59 min + 59 s =
            // 82,800,000 + 3,540,000 + 59,000 = 86,399,000 ms, added to the parsed end date.
            param.put("endTime", "${DateUtil.parseDatePoint(selectDate.end).time + 23 * 60 * 60 * 1000 + 59 * 60 * 1000 + 59 * 1000}")
        }
        RequestManager.get().async(RequestManager.get().create(IncomeModuleApiService::class.java).queryIncomeStaffData(timeType, param), object : IResponseCallback<IncomeStaffBean> {
            override fun onSuccess(reqTag: ReqTag, response: IncomeStaffBean) {
                LoadingUtil.hideLoading(activity)
                // The page number picks the callback. Page 1 goes to mainRefreshResponse and any
                // other page to mainLoadResponse. transform also receives the store type, the page
                // and the filter's appearance description.
                if (page == 1) {
                    view?.mainRefreshResponse(IncomeStaffDataUtil.transform(storeType, response.data, page, selectDate.getAppearanceDesc()))
                } else {
                    view?.mainLoadResponse(IncomeStaffDataUtil.transform(storeType, response.data, page, selectDate.getAppearanceDesc()))
                }
            }

            // On failure the loading indicator is hidden, the message is toasted, and then the
            // view is told through mainError.
            override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                LoadingUtil.hideLoading(activity)
                ToastUtil.toast(errorBean.msg)
                view?.mainError(errorBean)
            }
        })
    }

    fun sortRequest() {
        // The indicator shown here is hidden in this method only on error. On success it stays up
        // until something else hides it, such as mainRequest's handlers.
        LoadingUtil.showLoading(activity)
        RequestManager.get().async(RequestManager.get().create(IncomeModuleApiService::class.java).queryIncomeStaffSort(), object : IResponseCallback<IncomeStaffSortBean> {
            override fun onSuccess(reqTag: ReqTag, response: IncomeStaffSortBean) {
                view?.sortResponse(response.data)
            }

            override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                LoadingUtil.hideLoading(activity)
                ToastUtil.toast(errorBean.msg)
                view?.sortError(errorBean)
            }
        })
    }
}
