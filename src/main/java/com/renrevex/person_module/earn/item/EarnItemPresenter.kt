/*
 * Sends one paged earn request per call, with page and status as string parameters, and hands the
 * result to the attached view. Either result first hides the loading indicator for the fragment.
 * Successes go to mainRefreshResponse for page 1 and to mainLoadResponse otherwise. Errors are
 * toasted and then passed to mainError.
 */
package com.renrevex.person_module.earn.item

import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBaseFragment
import com.renrevex.base_module.base.MMHBasePresenter
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag
import com.renrevex.person_module.PersonModuleApiService
import com.renrevex.person_module.earn.bean.EarnItemBean

import java.util.HashMap

class EarnItemPresenter(private val fragment: MMHBaseFragment) : MMHBasePresenter<IEarnItemView>() {

    fun mainRequest(page: Int, status: Int) {
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        params["status"] = status.toString()
        RequestManager.get().async(
                RequestManager.get().create(PersonModuleApiService::class.java)
                        .queryEarnItem(params),
                object : IResponseCallback<EarnItemBean> {
                    override fun onSuccess(reqTag: ReqTag, response: EarnItemBean) {
                        LoadingUtil.hideLoading(fragment)
                        // Routing uses the page captured by this call, not the fragment's current
                        // page, which may have changed by the time the reply arrives.
                        if (page == 1) {
                            // If no view is attached, the safe call drops the result.
                            view?.mainRefreshResponse(response.data)
                        } else {
                            view?.mainLoadResponse(response.data)
                        }
                    }

                    override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                        LoadingUtil.hideLoading(fragment)
                        ToastUtil.toast(errorBean.msg)
                        view?.mainError(errorBean)
                    }
                })
    }
}
