/*
 * Drives the cart screen's network calls. Each public method shows the loading indicator on the
 * fragment, sends one request through RequestManager with a CartModuleApiService created for that
 * call, and reports the result to the nullable ICartView, skipping the callback when the view is
 * null. Error paths hide the indicator and show a toast. On success, only mainRequest and
 * clearInvalidGoods hide the indicator themselves; the other calls leave it showing.
 */
package com.renrevex.cart_module

import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBaseFragment
import com.renrevex.base_module.base.MMHBasePresenter
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.cart_module.bean.params.CartGiftUpdatedParamsBean
import com.renrevex.cart_module.bean.params.CartIdsParamsBean
import com.renrevex.cart_module.bean.params.CartParamsBean
import com.renrevex.cart_module.bean.params.CartUpdateBuyNumberParamsBean
import com.renrevex.cart_module.bean.CartBean
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag
import com.renrevex.net_library.renrevex.base.NetBaseBean

class CartPresenter(private val fragment: MMHBaseFragment, private val view: ICartView?) :
    MMHBasePresenter<ICartView>() {

    /**
     * When showLoading is false no indicator is shown, yet both callbacks still call hideLoading.
     */
    fun mainRequest(showLoading: Boolean, onlyCartRequest: Boolean, areaCode: String?) {
        if (showLoading) {
            LoadingUtil.showLoading(fragment)
        }
        // The flag travels on the request tag so both callbacks can hand it back to the view; it
        // must stay a Boolean for the casts below to succeed.
        val reqTag = ReqTag().also {
            it.setObject(onlyCartRequest)
        }
        val apiService =
            RequestManager.get().create(CartModuleApiService::class.java)
        RequestManager.get()
            .async(reqTag, apiService.queryCart(CartParamsBean(areaCode)), object :
                IResponseCallback<CartBean> {
                override fun onSuccess(reqTag: ReqTag, response: CartBean) {
                    LoadingUtil.hideLoading(fragment)
                    // Only the data part of the response is passed on, and the view may receive it
                    // as null.
                    view?.mainResponse(reqTag.`object` as Boolean, response.data)
                }

                override fun onError(reqTag: ReqTag, error: ErrorBean) {
                    LoadingUtil.hideLoading(fragment)
                    ToastUtil.toast(error.msg)
                    view?.error(reqTag.`object` as Boolean, error)
                }
            })
    }

    fun clearInvalidGoods() {
        LoadingUtil.showLoading(fragment)
        RequestManager.get()
            .async(
                RequestManager.get().create(CartModuleApiService::class.java)
                    .clearInvalidGoods(), object : IResponseCallback<NetBaseBean> {
                    override fun onSuccess(reqTag: ReqTag, response: NetBaseBean) {
                        LoadingUtil.hideLoading(fragment)
                        // This call uses fixed messages instead of the server's error text, and
                        // the view hears only of success.
                        ToastUtil.toast("清空失效商品成功")
                        view?.clearInvalidGoodsSuccess()
                    }

                    override fun onError(reqTag: ReqTag, error: ErrorBean) {
                        LoadingUtil.hideLoading(fragment)
                        ToastUtil.toast("清空失效商品失败")
                    }
                })
    }

    fun updateBuyNumber(buyNum: Int, id: Long) {
        LoadingUtil.showLoading(fragment)
        RequestManager.get()
            .async(
                RequestManager.get().create(CartModuleApiService::class.java)
                    .updateBuyNumber(CartUpdateBuyNumberParamsBean(buyNum, id)),
                object : IResponseCallback<NetBaseBean> {
                    // The loading indicator stays up; nothing in this method hides it on success.
                    override fun onSuccess(reqTag: ReqTag, response: NetBaseBean) {
                        view?.updateBuyNumberSuccess()
                    }

                    override fun onError(reqTag: ReqTag, error: ErrorBean) {
                        LoadingUtil.hideLoading(fragment)
                        // Apart from mainRequest, this is the only failure the view is told about.
                        view?.updateBuyNumberError()
                        ToastUtil.toast(error.msg)
                    }
                })
    }

    fun deleteGoods(ids: String) {
        // Ids are split on commas without trimming and sent as strings. For example, "12,34" sends
        // ["12","34"], while "12, 34" sends ["12"," 34"].
        val list = ids.split(",")
        if (list.isNullOrEmpty()) return
        val bean = CartIdsParamsBean(list.toTypedArray())
        LoadingUtil.showLoading(fragment)
        RequestManager.get()
            .async(
                RequestManager.get().create(CartModuleApiService::class.java)
                    .deleteGoods(bean), object : IResponseCallback<NetBaseBean> {
                    override fun onSuccess(reqTag: ReqTag, response: NetBaseBean) {
                        ToastUtil.toast("商品删除成功")
                        view?.deleteGoodsSuccess()
                    }

                    override fun onError(reqTag: ReqTag, error: ErrorBean) {
                        LoadingUtil.hideLoading(fragment)
                        ToastUtil.toast(error.msg)
                    }
                })
    }

    fun updateSelected(paramCartIds: String?) {
        // Null or empty input returns before the loading indicator is shown, so no request is
        // made.
        if (paramCartIds.isNullOrEmpty()) return
        val ids = paramCartIds.split(",")
        if (ids.isNullOrEmpty()) return
        val bean =
            CartIdsParamsBean(ids.toTypedArray())
        LoadingUtil.showLoading(fragment)
        RequestManager.get()
            .async(
                RequestManager.get().create(CartModuleApiService::class.java)
                    .updateSelected(bean), object : IResponseCallback<NetBaseBean> {
                    override fun onSuccess(reqTag: ReqTag, response: NetBaseBean) {
                        view?.updateSelectedSuccess()
                    }

                    override fun onError(reqTag: ReqTag, error: ErrorBean) {
                        LoadingUtil.hideLoading(fragment)
                        ToastUtil.toast(error.msg)
                    }
                })
    }

    /**
     * The bean is sent exactly as given, with no checks here.
     */
    fun updateGiftSelected(
        bean: CartGiftUpdatedParamsBean
    ) {
        LoadingUtil.showLoading(fragment)
        RequestManager.get()
            .async(
                RequestManager.get().create(CartModuleApiService::class.java)
                    .updateGiftSelected(bean), object : IResponseCallback<NetBaseBean> {
                    override fun onSuccess(reqTag: ReqTag, response: NetBaseBean) {
                        view?.updateGiftSelectedSuccess()
                    }

                    override fun onError(reqTag: ReqTag, error: ErrorBean) {
                        LoadingUtil.hideLoading(fragment)
                        ToastUtil.toast(error.msg)
                    }
                })
    }
}
