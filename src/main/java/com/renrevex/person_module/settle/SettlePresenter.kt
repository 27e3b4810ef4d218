/*
 * Fetches one page of pending-settlement data and hands it to the bound ISettleView. mainRequest
 * sends the page number as the "page" entry of a string map passed to querySettle through
 * RequestManager. On success it routes page 1 to mainRefreshResponse and any other page to
 * mainLoadResponse, so the caller's page value decides whether the view replaces or appends.
 * Either outcome hides the loading indicator, and errors also toast the message before reaching
 * mainError.
 */
package com.renrevex.person_module.settle

import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.base_module.base.MMHBasePresenter
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag
import com.renrevex.person_module.PersonModuleApiService
import com.renrevex.person_module.settle.bean.SettleBean

/**
 * 描述： 待结算金额业务逻辑处理层
 */
class SettlePresenter(private val activity: MMHBaseActivity) : MMHBasePresenter<ISettleView>(){

    fun mainRequest(page : Int){
        val map = hashMapOf<String,String>()
        map["page"] = page.toString()
        RequestManager.get()
                .async(RequestManager.get().create(PersonModuleApiService::class.java).querySettle(map),object : IResponseCallback<SettleBean>{
                    override fun onSuccess(reqTag: ReqTag, response: SettleBean) {
                        LoadingUtil.hideLoading(activity)
                        //刷新
                        if(page == 1){
                            // The safe call skips delivery whenever view is null.
                            view?.mainRefreshResponse(response.data)
                        }else {
                            view?.mainLoadResponse(response.data)
                        }
                    }

                    override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                        LoadingUtil.hideLoading(activity)
                        ToastUtil.toast(errorBean.msg)
                        view?.mainError(errorBean)
                    }
                })
    }
}
