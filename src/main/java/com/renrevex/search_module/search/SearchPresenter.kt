/*
 * Fetches the search page data over the network and passes it to the view. mainRequest builds the
 * API service from RequestManager and starts an async querySearch call. On success it passes only
 * the response's data field to mainResponse. On failure it shows the error message as a toast and
 * then calls error on the view.
 */
package com.renrevex.search_module.search

import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.base_module.base.MMHBasePresenter
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag
import com.renrevex.search_module.SearchModuleApiService
import com.renrevex.search_module.search.bean.SearchBean

class SearchPresenter(private val activity: MMHBaseActivity, private val view: ISearchView?) :
    MMHBasePresenter<ISearchView>() {

    fun mainRequest() {
        val apiService =
            RequestManager.get().create(SearchModuleApiService::class.java)
        // The view is nullable, so when none was given both callbacks are dropped and only the
        // toast remains.
        RequestManager.get().async(apiService.querySearch(),
            object : IResponseCallback<SearchBean> {
                override fun onSuccess(reqTag: ReqTag, response: SearchBean) {
                    view?.mainResponse(response.data)
                }

                override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                    ToastUtil.toast(errorBean.msg)
                    view?.error(errorBean)
                }

            }
        )
    }
}
