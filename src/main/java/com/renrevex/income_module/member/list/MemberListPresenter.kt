/*
 * Builds the member-list query for one page and sends it asynchronously through RequestManager. On
 * success it hides the loading overlay and hands the rows to the view, as a refresh for page 1 or
 * as an appended page otherwise. On error it hides the overlay, shows the error message as a toast
 * and forwards the error. The view is fetched when the callback runs, so nothing is delivered if
 * getView() returns null.
 */
package com.renrevex.income_module.member.list

import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBaseFragment
import com.renrevex.base_module.base.MMHBasePresenter
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.income_module.IncomeModuleApiService
import com.renrevex.income_module.member.list.bean.MemberListBean
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag

class MemberListPresenter(private val fragment: MMHBaseFragment) : MMHBasePresenter<IMemberListView>() {
    /**
     * shopId and sortId are added only when non-null, and pageSize is fixed at 20, the threshold
     * the fragment uses to spot the last page. For example, page 2 with no store and no sort sends
     * only pageNum=2 and pageSize=20.
     */
    fun mainRequest(shopId: String?, sortId: String?, page: Int) {
        val map = HashMap<String, String>()
        map.put("pageNum", page.toString())
        map.put("pageSize", 20.toString())
        if (shopId != null) {
            map.put("shopId", shopId)
        }
        if (sortId != null) {
            map.put("sortId", sortId)
        }

        RequestManager.get().async(RequestManager.get()
                .create(IncomeModuleApiService::class.java)
                .queryMemberList(map),
                object : IResponseCallback<MemberListBean> {
                    override fun onSuccess(reqTag: ReqTag, response: MemberListBean) {
                        LoadingUtil.hideLoading(fragment)
                        // The page passed into this call, not the fragment's current page, decides
                        // between refresh and append.
                        if (page == 1) {
                            getView()?.mainRefreshResponse(response.data)
                        } else {
                            getView()?.mainLoadResponse(response.data)
                        }
                    }

                    override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                        LoadingUtil.hideLoading(fragment)
                        ToastUtil.toast(errorBean?.msg)
                        getView()?.mainError(errorBean)
                    }
                })
    }

}
