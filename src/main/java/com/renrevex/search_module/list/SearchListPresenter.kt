/*
 * Sends the search-list goods request and the filter-info request through RequestManager, and
 * passes results to the optional ISearchListView. Both requests build their form maps by the same
 * rules: a categoryId or brandId of 0 and a null or empty key are left out, and a brandCateId of
 * -1 leaves out categoryParentId. mainRequest can show a loading indicator, which it hides on both
 * success and error. queryFilterInfo puts the ids it used into the request tag, so the response
 * reaches the view paired with them.
 */
package com.renrevex.search_module.list

import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBasePresenter
import com.renrevex.base_module.bean.goods.GoodsBean
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag
import com.renrevex.search_module.SearchModuleApiService
import com.renrevex.search_module.list.bean.SearchListFilterBean
import com.renrevex.search_module.list.bean.SearchListFilterTagBean
import com.renrevex.search_module.list.view.SearchListActivity

/**
 * view may be null, and every callback then does nothing beyond hiding loading and the error
 * toast.
 */
class SearchListPresenter(private val activity: SearchListActivity, private val view: ISearchListView?): MMHBasePresenter<ISearchListView>() {

    fun mainRequest(showLoading: Boolean, queryCursor: Int, key: String?,
                    categoryId: Long, brandId: Long, orderByType: Int, brandCateId: Long) {
        if (showLoading) {
            LoadingUtil.showLoading(activity)
        }
        RequestManager.get().async(
            RequestManager.get().create(SearchModuleApiService::class.java).querySearchList(
                getParamsMap(queryCursor, key, categoryId, brandId, orderByType, brandCateId)),
            object : IResponseCallback<GoodsBean>{
                override fun onSuccess(reqTag: ReqTag, response: GoodsBean) {
                    LoadingUtil.hideLoading(activity)
                    // Both values are read from response.data, and the cursor becomes 0 when data
                    // or its queryCursor is null.
                    view?.mainResponse(response.data?.data, response.data?.queryCursor ?: 0)
                }

                override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                    LoadingUtil.hideLoading(activity)
                    // A failed list request shows errorBean.msg as a toast and also reports the
                    // error to the view.
                    ToastUtil.toast(errorBean.msg)
                    view?.error(errorBean)
                }

            }
        )
    }

    private fun getParamsMap(queryCursor: Int, key: String?,
                             categoryId: Long, brandId: Long, orderByType: Int, brandCateId: Long): HashMap<String, String> {
        val map: HashMap<String, String> = HashMap()
        // pageNum is always 1 and pageSize always 20, so queryCursor is the only paging value this
        // map changes.
        map["pageNum"] = "1"
        map["pageSize"] = "20"
        // Example: categoryId 0, brandId 12, key "", orderByType 2, brandCateId -1, cursor 40
        // gives pageNum=1, pageSize=20, brandId=12, orderByType=2, queryCursor=40.
        if (categoryId != 0L) {
            map["categoryId"] = "$categoryId"
        }
        if (brandId != 0L) {
            map["brandId"] = "$brandId"
        }
        if (!key.isNullOrEmpty()) {
            map["title"] = key
        }


        map["orderByType"] = orderByType.toString()
        // brandCateId uses -1 to mean absent, so a value of 0 is still sent.
        if (brandCateId != -1L) {
            map["categoryParentId"] = brandCateId.toString()
        }

        map["queryCursor"] = queryCursor.toString()
        return map
    }

    fun queryFilterInfo(key: String?, categoryId: Long, brandId: Long, brandCateId: Long) {
        val map: HashMap<String, String> = HashMap()
        if (categoryId != 0L) {
            map["categoryId"] = "$categoryId"
        }
        if (brandId != 0L) {
            map["brandId"] = "$brandId"
        }
        if (!key.isNullOrEmpty()) {
            map["title"] = key
        }
        if (brandCateId != -1L) {
            map["categoryParentId"] = brandCateId.toString()
        }

        // The tag carries categoryId and brandId to onSuccess. The cast there depends on this tag
        // object being a SearchListFilterTagBean.
        RequestManager.get().async(ReqTag(SearchListFilterTagBean(categoryId, brandId)),
            RequestManager.get().create(SearchModuleApiService::class.java).queryFilterInfo(map),
            object : IResponseCallback<SearchListFilterBean> {
                override fun onSuccess(reqTag: ReqTag, response: SearchListFilterBean) {
                    view?.queryFilterInfoResponse(reqTag.getObject() as SearchListFilterTagBean, response.data)
                }

                override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {

                }
            })
    }
}
