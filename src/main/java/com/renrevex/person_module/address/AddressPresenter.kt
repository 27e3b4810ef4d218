/*
 * Loads, deletes and sets the default delivery address, showing a loading indicator before each
 * call and hiding it when the shared callback returns. Results are routed by their ReqTag value. A
 * list result is reordered so that a shop address comes first and is then handed to the view.
 * Delete and set-default results only signal success. Errors are shown as a toast and also
 * forwarded to the view.
 */
package com.renrevex.person_module.address

import com.renrevex.base_library.widget.toast.ToastUtil
import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.base_module.base.MMHBasePresenter
import com.renrevex.base_module.bean.address.AddressBean
import com.renrevex.base_module.widget.address.utils.AddressRequestUtil
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag
import com.renrevex.person_module.PersonModuleApiService

class AddressPresenter(private val activity: MMHBaseActivity) : MMHBasePresenter<IAddressView>(), IResponseCallback<AddressBean> {

    /**
     * These tag values are sent with each request and read back in onSuccess, so each must be
     * unique.
     */
    private var ADDRESS_LIST_QUERY = 0
    private val DELETE_ADDRESS = 1
    private val SET_DEFAULT_ADDRESS = 2
    private val mApiServe: PersonModuleApiService = RequestManager.get().create(PersonModuleApiService::class.java)

    override fun onSuccess(reqTag: ReqTag, response: AddressBean) {
        LoadingUtil.hideLoading(activity)
        when (reqTag.tag) {
            ADDRESS_LIST_QUERY -> {
                transFormData(response)
            }
            DELETE_ADDRESS -> {
                getView()?.deleteAddressSuccess()
            }
            SET_DEFAULT_ADDRESS -> {
                getView()?.setDefaultAddressSuccess()
            }
        }
    }

    /**
     * The list is reordered in place, so the view receives the same response object, now
     * reordered. For example, [A, B(shop), C, D(shop)] becomes [B, A, C, D]: only the first
     * shop-flagged item moves.
     */
    private fun transFormData(response: AddressBean) {
        val dataList = response.data?.data
        // When the nested list is null, the response is passed to the view unchanged.
        if (dataList != null) {
            // An empty list reaches the view as is and returns here, since there is nothing to reorder.
            if (dataList.isEmpty()) {
                getView()?.mainResponse(response)
                return
            }
            // Move the shop address to the top of the list
            for (index in dataList.indices) {
                if(dataList[index].shopAddressFlag){
                    val item = dataList[index]
                    dataList.removeAt(index)
                    dataList.add(0, item)
                    // The loop stops right after the move, because the indices have shifted and
                    // only one item is meant to move.
                    break
                }
            }
        }
        getView()?.mainResponse(response)
    }


    override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
        ToastUtil.toast(errorBean.msg)
        LoadingUtil.hideLoading(activity)
        getView().error(errorBean)
    }

    fun mainRequest(pageNum: Int) {
        LoadingUtil.showLoading(activity)
        // The ADDRESS_LIST_QUERY tag makes onSuccess send this result through transFormData.
        AddressRequestUtil.requestDeliveryAddress(ReqTag(ADDRESS_LIST_QUERY), pageNum, this)
    }

    fun requestDelete(addressId: Long?) {
        LoadingUtil.showLoading(activity)
        addressId?.let {
            // The id is sent as its decimal string. If the id is null, no request is sent.
            RequestManager.get().async(ReqTag(DELETE_ADDRESS), mApiServe.deleteUserAddress("$addressId"), this)
        }
    }

    fun setDefaultAddress(addressId: Long?) {
        LoadingUtil.showLoading(activity)
        addressId?.let {
            RequestManager.get().async(ReqTag(SET_DEFAULT_ADDRESS), mApiServe.setDefaultUserAddress("$addressId"), this)
        }
    }
}
