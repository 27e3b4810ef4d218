/*
 * Loads the home page for a fragment and passes a reshaped result to IHomeView. mainRequest issues
 * queryHome under the KEY_HOME cache key; success runs dealResponse, stores the unread message
 * count, then calls mainResponse with the response's cache flag, while failure toasts the message
 * and calls error.
 */
package com.renrevex.home_module

import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBaseFragment
import com.renrevex.base_module.base.MMHBasePresenter
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.easemob_module.utils.PlatformMsgUtils
import com.renrevex.home_module.bean.HomeBean
import com.renrevex.home_module.bean.HomeConfigBean
import com.renrevex.home_module.part.HomePartType
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag

/**
 * brief：首页Presenter
 */
class HomePresenter (private val fragment : MMHBaseFragment ,private val view: IHomeView?) : MMHBasePresenter<IHomeView>(){

    /**
     * 接口请求
     */
    fun mainRequest(showLoading : Boolean){
        // Loading only appears when requested, yet both callbacks hide it.
        if(showLoading){
            LoadingUtil.showLoading(fragment)
        }
        RequestManager.get()
                .async(
                        ReqTag().apply { this.cacheKey = "KEY_HOME" },
                        RequestManager.get().create(
                                HomeModuleApiService::class.java
                        ).queryHome(), object : IResponseCallback<HomeBean> {
                    override fun onSuccess(reqTag: ReqTag, response: HomeBean) {
                        LoadingUtil.hideLoading(fragment)
                        val data = dealResponse(response.data)
                        // The unread count is stored before the view is told.
                        PlatformMsgUtils.saveNoReadMsgCount(data.userMessageCount)
                        view?.mainResponse(response.cache,data)
                    }

                    override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                        LoadingUtil.hideLoading(fragment)
                        ToastUtil.toast(errorBean.msg)
                        view?.error(errorBean)
                    }
                })
    }

    /**
     * A null input returns an empty HomeDataBean (count 0, list null); otherwise entries keep
     * their order and each TYPE_TEXT entry gains a follower retyped TYPE_HORIZONTAL_GOODS, so
     * [text A, B] becomes [A, A-copy, B], and a null homeConfiglist yields an empty list.
     */
    private fun dealResponse(data : HomeBean.HomeDataBean?) : HomeBean.HomeDataBean {

        val dataResult = HomeBean.HomeDataBean()
        if (data == null) {
            return dataResult
        }

        val list = mutableListOf<HomeConfigBean>()

        // 文本楼层后追加一份横向商品楼层
        data.homeConfiglist?.forEach {
            list.add(it)
            if(it.type == HomePartType.TYPE_TEXT){
                // The clone is shallow, so the copy shares title and relList with the text floor.
                val bean = it.clone() as HomeConfigBean
                bean.type = HomePartType.TYPE_HORIZONTAL_GOODS
                list.add(bean)
            }
        }
        dataResult.userMessageCount = data.userMessageCount
        dataResult.homeConfiglist = list
        return dataResult
    }

}
