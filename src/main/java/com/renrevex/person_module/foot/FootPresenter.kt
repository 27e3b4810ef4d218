/*
 * Loads paged FootBean data and clears it through PersonModuleApiService, and receives both
 * replies itself as the IResponseCallback. Each request carries a ReqTag, and onSuccess uses its
 * number to choose between flattening the page for the view and reporting the deletion. onError
 * handles both requests the same way. The loading overlay is hidden on every reply.
 */
package com.renrevex.person_module.foot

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
import com.renrevex.person_module.foot.bean.FootBean
import com.renrevex.uikit_library.util.MMHLangHelper

class FootPresenter(
    private val activity: MMHBaseActivity,
    private val view: IFootView?
) : MMHBasePresenter<IFootView>(), IResponseCallback<FootBean> {

    /**
     * Tag values that tell the two replies apart. They must stay distinct, or onSuccess would
     * route one reply as the other.
     */
    private var MAIN_REQUEST: Int = 0
    private val LIST_CLEAR: Int = 1

    override fun onSuccess(reqTag: ReqTag, response: FootBean) {
        LoadingUtil.hideLoading(activity)
        when (reqTag.tag) {
            MAIN_REQUEST -> {
                transformData(response)
            }
            LIST_CLEAR -> {
                view?.deleteRequestSuccess()
            }
        }
    }

    override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
        LoadingUtil.hideLoading(activity)
        ToastUtil.toast(errorBean.msg)
        view?.error(errorBean)
    }

    var mApiServer: PersonModuleApiService = RequestManager.get().create(PersonModuleApiService::class.java)

    /**
     * 加载数据
     */
    fun mainRequest(showLoading: Boolean, pageNum: Int) {

        if (showLoading) {
            LoadingUtil.showLoading(activity)
        }

        // Passing showLoading as false skips the overlay, but the reply still calls hideLoading.
        RequestManager.get().async(ReqTag(MAIN_REQUEST), mApiServer.queryFoot(getParamsMap(pageNum)), this)
    }

    /**
     * 构建请求参数
     */
    private fun getParamsMap(pageNum: Int): HashMap<String, String> {
        val hashMap = HashMap<String, String>()
        hashMap["pageNum"] = pageNum.toString()
        // Page size is fixed at 20; only pageNum varies.
        hashMap["pageSize"] = 20.toString()
        return hashMap
    }

    /**
     * 删除请求
     */
    fun requestDelete() {
        LoadingUtil.showLoading(activity)
        RequestManager.get().async(ReqTag(LIST_CLEAR), mApiServer.footDelete(), this)
    }

    /**
     * 转化数据
     */
    private fun transformData(response: FootBean) {

        val dataList = ArrayList<MMHGoodsBean>()

        val data = response.data?.data
        data?.forEach {
            val time = it.item

            var index = 0

            it.userSkimItemList?.forEach { item ->

                val bean = MMHGoodsBean()

                // The post-increment marks only the first item of each group: a group of three
                // gives true, false, false.
                if (index++ == 0) {
                    bean.groupFirst = true
                }

                bean.time = time
                bean.id = item.itemId
                bean.imgUrl = item.itemImageSrc
                bean.title = item.itemTitle
                bean.price = item.itemPrice
                bean.sellOut = item.sellOutFlag
                bean.limit = item.limit
                bean.sale = "热度" + MMHLangHelper.getNumberFormatW(item.viewNum)
                bean.tags = item.promotionList
                dataList.add(bean)
            }
        }

        // With a null view the converted list is dropped.
        view?.mainResponse(response, dataList)
    }


}
