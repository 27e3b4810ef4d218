/*
 * Drives the collected-goods screen by sending paged list queries and a delete call through
 * RequestManager, and it receives both results itself as the IResponseCallback. Each request
 * carries a ReqTag, and onSuccess uses that tag to choose between two paths: it either flattens
 * the list response into MMHGoodsBean items or tells the view that a delete finished. The success
 * and error paths both hide the activity's loading indicator before they notify the view. Errors
 * also show their message as a toast.
 */
package com.renrevex.person_module.collect

import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.base_module.base.MMHBasePresenter
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.mmh_ui_module.goods.bean.MMHGoodsBean
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag
import com.renrevex.person_module.PersonModuleApiService
import com.renrevex.person_module.collect.bean.CollectBean
import com.renrevex.uikit_library.util.MMHLangHelper

class CollectPresenter(private val activity: MMHBaseActivity) : MMHBasePresenter<ICollectView>(),IResponseCallback<CollectBean>{

    /**
     * The tag values 0 and 1 must stay distinct, because onSuccess compares the returned tag
     * against them to pick the handler.
     */
    private var MAIN_REQUEST = 0
    private val LIST_CLEAR = 1

    private var mApiServer: PersonModuleApiService = RequestManager.get()
            .create(PersonModuleApiService::class.java)

    override fun onSuccess(reqTag: ReqTag, response: CollectBean) {
        LoadingUtil.hideLoading(activity)
        val tag = reqTag.tag
        if(tag == MAIN_REQUEST){
            transformData(response)
        }else if(tag == LIST_CLEAR){
            view?.deleteRequestSuccess()
        }
    }

    /**
     * Every tag ends up here, so a failed delete reaches the view through the same error callback
     * as a failed list load.
     */
    override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
        LoadingUtil.hideLoading(activity)
        ToastUtil.toast(errorBean.msg)
        view?.error(errorBean)
    }

    fun mainRequest(showLoading:Boolean,pageNum:Int) {
        if (showLoading){
            LoadingUtil.showLoading(activity)
        }
        RequestManager.get().async(ReqTag(MAIN_REQUEST) ,mApiServer.queryCollect(getParamsMap(pageNum)),this)
    }

    private fun getParamsMap(pageNum:Int): HashMap<String,String>{
        var params = HashMap<String,String>()
        params["pageNum"] = pageNum.toString()
        // The page size is fixed at 20 items per request.
        params["pageSize"] = 20.toString()
        return params
    }

    fun requestDelete(){
        LoadingUtil.showLoading(activity)
        RequestManager.get().async(ReqTag(LIST_CLEAR) ,mApiServer.collectDelete(),this)
    }

    private fun transformData(response: CollectBean) {
        var list = ArrayList<MMHGoodsBean>()
        // A null outer data, null inner data or null item list is skipped, so the view may get an
        // empty list. Items from all groups are joined in response order.
        response.data?.data?.forEach {
            it.userCollectItemList?.forEach {
                var bean = MMHGoodsBean()
                bean.id = it.itemId
                bean.imgUrl = it.itemImageSrc
                bean.title = it.itemTitle
                bean.price = it.itemPrice
                bean.sellOut = it.sellOutFlag
                bean.limit = it.limit
                // The view count is formatted by MMHLangHelper and shown with a fixed prefix.
                bean.sale = "热度" + MMHLangHelper.getNumberFormatW(it.viewNum)
                bean.tags = it.promotionList
                list.add(bean)
            }
        }
        view?.mainResponse(response,list)
    }
}
