/*
 * Runs the two network steps of linking a POS. mainRequest looks up a merchant by authorization
 * code, and relatePos submits the chosen merchant id. Both show a loading indicator on the host
 * activity and run asynchronously through RequestManager. Both hide the indicator on either
 * outcome, toast the server message on failure, and pass the result to the attached IRelatePosView
 * on success. The view must call mainRequest first, because relatePos needs the merchant id that
 * the lookup returns.
 */
package com.renrevex.person_module.setting.pos

import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.base_module.base.MMHBasePresenter
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag
import com.renrevex.net_library.renrevex.base.NetBaseBean
import com.renrevex.person_module.PersonModuleApiService
import com.renrevex.person_module.setting.pos.bean.QueryRelatePosBean

import java.util.HashMap

class RelatePosPresenter(val activity: MMHBaseActivity): MMHBasePresenter<IRelatePosView>(){

    fun mainRequest(code: String) {
        LoadingUtil.showLoading(activity)
        RequestManager.get().async(RequestManager.get().create(PersonModuleApiService::class.java).queryRelatePos(code),
                object : IResponseCallback<QueryRelatePosBean> {
            override fun onSuccess(reqTag: ReqTag, response: QueryRelatePosBean) {
                LoadingUtil.hideLoading(activity)
                // Only the inner data is forwarded, and it may be null. The activity substitutes
                // empty text for a missing name and id.
                view?.mainResponse(response.data)
            }

            override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                LoadingUtil.hideLoading(activity)
                ToastUtil.toast(errorBean.msg)
            }
        })
    }

    fun relatePos(merchantId: Int) {
        LoadingUtil.showLoading(activity)
        val map = HashMap<String,String>()
        // The id is sent as a string value in the map; for example, merchantId 1024 becomes
        // "1024".
        map.put("merchantId",merchantId.toString())

        RequestManager.get().async(RequestManager.get().create(PersonModuleApiService::class.java).relatePos(map),
                object : IResponseCallback<NetBaseBean>{
                    override fun onSuccess(reqTag: ReqTag, response: NetBaseBean) {
                        LoadingUtil.hideLoading(activity)
                        // If no view is attached, the success result is dropped after the loading
                        // indicator is hidden.
                        view?.relatePosResponse(response)
                    }

                    override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                        LoadingUtil.hideLoading(activity)
                        ToastUtil.toast(errorBean.msg)
                    }
                })

    }

}
