/*
 * Sends the address network requests and runs the location lookup, then passes results to the
 * listener interfaces. requestAddressAll writes the whole region tree under the key that
 * AddressDataUtil.getAddress reads. The default delivery address and any successful location fix
 * are saved through AddressStorageUtil. The list overloads forward the raw response to the caller.
 * Where a ViewGroup is given, a loading view is shown on it before the call and hidden when the
 * result comes back. Some overloads show a toast on errors; the others only log or forward them.
 */
package com.renrevex.base_module.widget.address.utils

import android.view.ViewGroup

import com.renrevex.aopkit_library.utils.LogUtil
import com.renrevex.base_library.utils.GsonUtil
import com.renrevex.base_library.utils.storage.StorageManagerUtil
import com.renrevex.base_library.widget.toast.ToastUtil
import com.amap.api.location.AMapLocation
import com.renrevex.base_module.BaseModuleApiService
import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.base_module.bean.address.AddressBean
import com.renrevex.base_module.bean.address.AddressDefaultDeliveryBean
import com.renrevex.base_module.utils.UserManager
import com.renrevex.base_module.widget.address.bean.AddressAllBean
import com.renrevex.base_module.widget.address.bean.AddressStorageBean
import com.renrevex.base_module.widget.address.listener.IAddressCallback
import com.renrevex.base_module.widget.address.listener.IDeliveryAddressCallback
import com.renrevex.base_module.widget.address.listener.IGpsAddressCallback
import com.renrevex.base_module.widget.address.listener.LocationListener
import com.renrevex.base_module.widget.loading.LoadingUtil
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag

object AddressRequestUtil {

    /**
     * 地址列表
     */
    fun requestAddressAll(viewGroup: ViewGroup? = null, iAddressCallback: IAddressCallback? = null) {
        // With no viewGroup, no loading view is shown, and the hideLoading calls below receive
        // null.
        viewGroup?.let {
            LoadingUtil.showLoading(it)
        }

        RequestManager.get().async(
            RequestManager.get().create(BaseModuleApiService::class.java).queryAddressAll()
            , object : IResponseCallback<AddressAllBean> {
                override fun onSuccess(reqTag: ReqTag, response: AddressAllBean) {
                    LoadingUtil.hideLoading(viewGroup)

                    // The response is stored as a JSON string; an AddressDataUtil that has already
                    // parsed an earlier cache will not see this write.
                    StorageManagerUtil.putToDiskDefault("CACHE_KEY_RESPONSE", GsonUtil.GsonToString(response))
                    iAddressCallback?.onAddressSuccess()
                }

                override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                    LoadingUtil.hideLoading(viewGroup)

                    // The toast is shown here, so a caller's onAddressError should not show the
                    // same message again.
                    ToastUtil.toast(errorBean.msg)
                    iAddressCallback?.onAddressError(errorBean)
                }

            }
        )
    }

    /**
     * 默认收货地址
     */
    fun requestDefaultDeliveryAddress(iDeliveryAddressCallback: IDeliveryAddressCallback?) {
        // The member id comes from UserManager at the time of the call, not when the response
        // arrives.
        RequestManager.get().async(
            RequestManager.get().create(BaseModuleApiService::class.java).queryDefaultDeliveryAddress(UserManager.getMemberId())
            , object : IResponseCallback<AddressDefaultDeliveryBean> {
                override fun onSuccess(reqTag: ReqTag, response: AddressDefaultDeliveryBean) {
                    val responseData = response.data
                    // A response without data falls back to the default address, so the callback
                    // always gets a non-null bean.
                    var data = if (responseData == null) {
                        AddressStorageUtil.getDefaultAddress()
                    } else {
                        AddressStorageUtil.getDeliveryAddress(responseData)
                    }

                    // The callback runs before setDeliveryAddress, so reading the stored delivery
                    // address inside it may still return the previous value.
                    iDeliveryAddressCallback?.onDeliveryAddressSuccess(data)
                    AddressStorageUtil.setDeliveryAddress(data)
                }

                override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                    // A failed request is reported through onDeliveryAddressSuccess with the
                    // default address; callers cannot tell it apart from a real result.
                    var data: AddressStorageBean = AddressStorageUtil.getDefaultAddress()
                    iDeliveryAddressCallback?.onDeliveryAddressSuccess(data)
                    AddressStorageUtil.setDeliveryAddress(data)
                }

            }
        )
    }

    /**
     * 收货地址列表
     */
    fun requestDeliveryAddress(pageNum: Int, iResponseCallback: IResponseCallback<AddressBean>) {
        // Passes a null viewGroup, so no loading view is shown, but error toasts still appear.
        requestDeliveryAddress(null, pageNum, iResponseCallback)
    }

    /**
     * 收货地址列表
     */
    fun requestDeliveryAddress(viewGroup: ViewGroup?, pageNum: Int, iResponseCallback: IResponseCallback<AddressBean>) {
        viewGroup?.let {
            LoadingUtil.showLoading(it)
        }

        val map = HashMap<String,String>()
        // Every query uses a page size of 20; for example, pageNum 2 requests the second block of
        // 20 entries, if the server counts pages from 1.
        map.put("pageNum", pageNum.toString())
        map.put("pageSize", 20.toString())

        RequestManager.get().async(
            RequestManager.get().create(BaseModuleApiService::class.java).queryDeliveryAddress(map)
            , object : IResponseCallback<AddressBean> {
                override fun onSuccess(reqTag: ReqTag, response: AddressBean) {
                    LoadingUtil.hideLoading(viewGroup)

                    iResponseCallback.onSuccess(reqTag, response)
                }

                override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                    LoadingUtil.hideLoading(viewGroup)

                    ToastUtil.toast(errorBean.msg)
                    iResponseCallback.onError(reqTag, errorBean)
                }

            }
        )
    }

    /**
     * 收货地址列表
     */
    fun requestDeliveryAddress(reqTag: ReqTag, pageNum: Int, iResponseCallback: IResponseCallback<AddressBean>) {
        // Unlike the other overloads, this one sends the caller's reqTag with the request, and
        // shows no loading view or toast, so the caller handles every error itself.
        val map = HashMap<String,String>()
        map.put("pageNum", pageNum.toString())
        map.put("pageSize", 20.toString())

        RequestManager.get().async(
                reqTag, RequestManager.get().create(BaseModuleApiService::class.java).queryDeliveryAddress(map)
                , object : IResponseCallback<AddressBean> {
                    override fun onSuccess(reqTag: ReqTag, response: AddressBean) {
                        iResponseCallback.onSuccess(reqTag, response)
                    }

                    override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
                        iResponseCallback.onError(reqTag, errorBean)
                    }

                }
        )
    }

    fun requestGpsAddress(activity: MMHBaseActivity) {
        // With no view and showToast false, failures are only logged and no callback is given.
        requestGpsAddress(activity, null, false, null)
    }

    fun requestGpsAddress(activity: MMHBaseActivity, viewGroup: ViewGroup) {
        requestGpsAddress(activity, viewGroup, null)
    }

    fun requestGpsAddress(activity: MMHBaseActivity, viewGroup: ViewGroup, iGpsAddressCallback: IGpsAddressCallback?) {
        // This overload shows a loading view and turns on toasts for failures.
        requestGpsAddress(activity, viewGroup, true, iGpsAddressCallback)
    }

    private fun requestGpsAddress(activity: MMHBaseActivity, viewGroup: ViewGroup?, showToast: Boolean, iGpsAddressCallback: IGpsAddressCallback?) {
        viewGroup?.let {
            LoadingUtil.showLoading(it)
        }
        // startLocation receives -1L; what that value means is set inside LocationUtil.
        LocationUtil(activity, object : LocationListener {
            override fun onLocationChanged(location: AMapLocation?) {
                // The loading view is hidden before any branch, so it clears on success, on
                // failure and on a null location.
                viewGroup?.let {
                    LoadingUtil.hideLoading(it)
                }

                // A null location and every failure path return without a callback. Only success
                // stores the address and reaches iGpsAddressCallback.
                if (location == null) {
                    if (showToast) {
                        ToastUtil.toast("定位失败：AMapLocation实例为空")
                    } else {
                        LogUtil.e("定位失败：AMapLocation实例为空")
                    }

                    return
                }

                // A fix counts as a success only when errorCode is 0 and the provider is "lbs"; a
                // zero-error fix from any other provider takes the failure branch.
                if (location.errorCode == 0 && "lbs" == location.provider) {
                    // Province, city, district and adCode come from the fix; the two slots between
                    // them are passed as null.
                    var data = AddressStorageBean(location.province, null, location.city, null, location.district, location.adCode)
                    AddressStorageUtil.setGPSAddress(data)
                    iGpsAddressCallback?.onGpsAddressSuccess(data)
                } else {
                    // 取错误信息中第一个空格之前的部分
                    var errorMsg: String? = try {
                        // For example, errorInfo "abc def" gives "abc"; with no space, indexOf
                        // returns -1, substring throws, and errorMsg becomes null.
                        location.errorInfo.substring(0, location.errorInfo.indexOf(" "))
                    } catch (e: Exception) {
                        null
                    }

                    // An errorInfo that starts with a space gives an empty prefix, which falls
                    // back to the plain failure message just as null does.
                    if (errorMsg == null || errorMsg.isEmpty()) {
                        if (showToast) {
                            ToastUtil.toast("定位失败")
                        } else {
                            LogUtil.e("定位失败")
                        }
                    } else {
                        if (showToast) {
                            ToastUtil.toast("定位失败：$errorMsg")
                        } else {
                            LogUtil.e("定位失败：$errorMsg")
                        }
                    }
                }
            }
        })
            .startLocation(-1L)
    }
}
