/*
 * Loads one page of balance detail for IBalanceDetailView. It puts the page number into a query
 * map, sends queryBalanceDetail asynchronously through RequestManager and, in both outcomes, hides
 * the activity's loading indicator first. On success, page 1 goes to the view's refresh callback
 * and any other page to the load callback. On error, the message is shown as a toast and the
 * ErrorBean is forwarded. View calls are null-safe, so a detached view receives nothing.
 */
package com.renrevex.person_module.balance.detail

import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.base_module.base.MMHBasePresenter
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag
import com.renrevex.person_module.PersonModuleApiService
import com.renrevex.person_module.balance.detail.bean.BalanceDetailBean

class BalanceDetailPresenter(private val activity: MMHBaseActivity) :
    MMHBasePresenter<IBalanceDetailView>() {

    fun mainRequest(page: Int) {
        val map = HashMap<String, String>()
        // The page is sent as a string query value.
        map["page"] = "$page"
        RequestManager.get().async(
            RequestManager.get().create(PersonModuleApiService::class.java).queryBalanceDetail(
                map
            ), object : IResponseCallback<BalanceDetailBean> {
                override fun onSuccess(reqTag: ReqTag, response: BalanceDetailBean) {
                    LoadingUtil.hideLoading(activity)
                    // The activity must pass the same counter it uses for paging, because this
                    // check decides whether the data replaces or extends its list.
                    if (page == 1) {
                        view?.mainRefreshResponse(response.data)
                    } else {
                        view?.mainLoadResponse(response.data)
                    }
                }

                override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                    LoadingUtil.hideLoading(activity)
                    // The toast is shown on every error, even when the view later leaves existing
                    // items on screen.
                    ToastUtil.toast(errorBean.msg)
                    view?.mainError(errorBean)
                }
            })
    }
}
