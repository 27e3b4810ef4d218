/*
 * Issues coupon list and receive requests and routes every response back through one callback,
 * using the request tag to tell them apart. List responses, tagged GET_COUPON or GET_CAN_REVEIVE,
 * get each item's isExpand reset to false before mainResponse, and a receive response triggers
 * receiveSuccess. Errors from any request go to view.error. The loading indicator is shown only
 * for list requests but hidden on every response.
 */
package com.renrevex.person_module.coupon

import com.renrevex.base_module.base.MMHBaseFragment
import com.renrevex.base_module.base.MMHBasePresenter
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag
import com.renrevex.person_module.PersonModuleApiService
import com.renrevex.person_module.coupon.bean.CouponBean

import java.util.HashMap

class CouponPresenter(private val fragment: MMHBaseFragment, private var view: ICouponView?) :
    MMHBasePresenter<ICouponView>(), IResponseCallback<CouponBean> {

    /**
     * Tag values 0, 1 and 2 must stay distinct, since onSuccess picks the handler by comparing
     * reqTag.tag against them.
     */
    private var GET_COUPON: Int = 0

    private val REVEIVE_COUPON: Int = 1

    private val GET_CAN_REVEIVE: Int = 2;

    private val mApiService: PersonModuleApiService =
        RequestManager.get().create(PersonModuleApiService::class.java)

    override fun onSuccess(reqTag: ReqTag, response: CouponBean) {
        LoadingUtil.hideLoading(fragment)
        if (reqTag.tag == GET_COUPON || reqTag.tag == GET_CAN_REVEIVE) {
            transFormData(response)
        } else if (reqTag.tag == REVEIVE_COUPON) {
            view?.receiveSuccess()
        }

    }

    private fun transFormData(response: CouponBean) {
        // Every item starts collapsed; a null data block or list changes nothing, but mainResponse
        // still runs.
        response.data?.data?.forEach() {
            it.isExpand = false
        }
        view?.mainResponse(response)

    }

    override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
        LoadingUtil.hideLoading(fragment)
        view?.error(errorBean)
    }

    fun mainRequest(pageNum: Int, couponStatus: String) {
        LoadingUtil.showLoading(fragment)
        RequestManager.get().async(
            ReqTag(GET_COUPON),
            mApiService.queryCoupons(getParamsMap(pageNum, couponStatus)),
            this
        )
    }

    fun requestCanReceive(pageNum: Int) {
        LoadingUtil.showLoading(fragment)
        RequestManager.get().async(
            ReqTag(GET_CAN_REVEIVE),
            mApiService.queryCanReceiveCoupon(getCanReceiveParamsMap(pageNum)),
            this
        )
    }

    /**
     * No loading indicator is shown for receiving, though onSuccess and onError still call
     * hideLoading.
     */
    fun receiveCoupon(couponId: Long) {
        RequestManager.get().async(
            ReqTag(REVEIVE_COUPON),
            mApiService.receiveCoupon(couponId.toString()),
            this
        )
    }

    private fun getCanReceiveParamsMap(pageNum: Int): HashMap<String, String> {
        var hashMap = HashMap<String, String>()
        hashMap.put("pageNum", pageNum.toString())
        // Fixed page size of 20; the fragment takes mPageSize from the response anyway.
        hashMap.put("pageSize", 20.toString())
        return hashMap
    }

    /**
     * Differs from getCanReceiveParamsMap only by the added status filter.
     */
    private fun getParamsMap(pageNum: Int, couponStatus: String): HashMap<String, String> {
        var hashMap = HashMap<String, String>()
        hashMap.put("pageNum", pageNum.toString())
        hashMap.put("pageSize", 20.toString())
        hashMap.put("status", couponStatus)
        return hashMap
    }
}
