/*
 * Callbacks through which the address-list presenter delivers the reordered list, reports errors,
 * and confirms a delete or default-address change.
 */
package com.renrevex.person_module.address

import com.renrevex.base_module.base.IMMHBaseView
import com.renrevex.base_module.bean.address.AddressBean
import com.renrevex.net_library.library.bean.ErrorBean

interface IAddressView : IMMHBaseView {
    fun mainResponse(response: AddressBean)
    fun error(errorBean: ErrorBean)

    /**
     * 删除成功
     */
    fun deleteAddressSuccess()

    /**
     * 设置默认收货地址成功
     */
    fun setDefaultAddressSuccess()
}
