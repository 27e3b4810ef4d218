/*
 * Loads member analysis data for the fragment and routes the outcome to its view callbacks. The
 * fragment is held only so the loading overlay it may have shown can be hidden.
 */
package com.renrevex.income_module.member.anlay

import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBaseFragment
import com.renrevex.base_module.base.MMHBasePresenter
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.income_module.IncomeModuleApiService
import com.renrevex.income_module.member.anlay.bean.MemberAnalyBean
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag

/**
 * @useDesc 会员分析的presenter
 */
class MemberAnlayPresenter(private val fragment: MMHBaseFragment) :
    MMHBasePresenter<IMemberAnlayView>() {

    /**
     * @desc 请求会员界面数据
     * @method mainRequest
     */
    fun mainRequest(shopId: String?) {
        // The shopId entry is added only when an id is given, so a null id sends an empty map.
        val map = HashMap<String, String>()
        shopId?.also {
            map["shopId"] = it
        }
        RequestManager.get().async(
            RequestManager.get().create(IncomeModuleApiService::class.java)
                .queryMemberAnaly(map), object : IResponseCallback<MemberAnalyBean> {
                override fun onSuccess(reqTag: ReqTag, response: MemberAnalyBean) {
                    // The overlay is hidden on both paths, whether or not it was shown, and before
                    // the view is called.
                    LoadingUtil.hideLoading(fragment)
                    // Only the data part is passed on; if no view is attached, the result is
                    // dropped.
                    view?.mainResponse(response.data)
                }

                override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                    LoadingUtil.hideLoading(fragment)
                    // The error message is toasted before the view shows its tip.
                    ToastUtil.toast(errorBean.msg)
                    view?.mainError(errorBean)
                }
            })
    }
}
