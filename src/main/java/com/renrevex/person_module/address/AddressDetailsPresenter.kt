/*
 * Builds the request body for saving a delivery address and sends it as either an add or an edit
 * call, chosen by the page tag. The numeric request tag travels with the call, so the shared
 * callback can tell which success method to fire on the view. Errors from either call go to the
 * view's error method.
 */
package com.renrevex.person_module.address

import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.base_module.base.MMHBasePresenter
import com.renrevex.base_module.bean.address.AddressBean
import com.renrevex.net_library.library.RequestManager
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.net_library.library.callback.IResponseCallback
import com.renrevex.net_library.library.tag.ReqTag
import com.renrevex.person_module.PersonModuleApiService

class AddressDetailsPresenter(activity: MMHBaseActivity) : MMHBasePresenter<IAddressDetailsView>(), IResponseCallback<AddressBean> {

    var mApiServer: PersonModuleApiService = RequestManager.get().create(PersonModuleApiService::class.java)

    /**
     * These two values are put into ReqTag and matched in onSuccess, so they must stay distinct
     * from each other.
     */
    private var ADD_ADDRESS = 0
    private var EDIT_ADDRESS = 1

    override fun onSuccess(reqTag: ReqTag, response: AddressBean) {
        when (reqTag.tag) {
            ADD_ADDRESS -> {
                getView()?.addUserAddressSuccess()
            }
            EDIT_ADDRESS -> {
                getView()?.editUserAddressSuccess()
            }
        }
    }

    override fun onError(reqTag: ReqTag, errorBean: ErrorBean) {
        getView().error(errorBean)
    }

    fun mainRequest(pageTag: String?, id: Long, addressDetails: String, areaCode: String?, cityCode: String?, defaultFlag: Boolean, phone: String, provinceCode: String?, name: String) {
        var bodyParam = HashMap<String, String>()
        bodyParam["address"] = addressDetails
        // Missing region codes are sent as empty values, so the key is always present in the body.
        bodyParam["areaCode"] = areaCode ?: ""
        bodyParam["cityCode"] = cityCode ?: ""
        bodyParam["provinceCode"] = provinceCode ?: ""
        bodyParam["defaultFlag"] = defaultFlag.toString()
        bodyParam["phoneNumber"] = phone
        bodyParam["realName"] = name
        // A pageTag other than these two strings sends no request at all.
        if (pageTag == "addAddress") {
            RequestManager.get().async(ReqTag(ADD_ADDRESS), mApiServer.addUserAddress(bodyParam), this)
        }
        if (pageTag == "editAddress") {
            // Only the edit call carries the id. For an add, the id argument is ignored.
            bodyParam["id"] = id.toString()
            RequestManager.get().async(ReqTag(EDIT_ADDRESS), mApiServer.editUserAddress(bodyParam), this)
        }
    }
}
