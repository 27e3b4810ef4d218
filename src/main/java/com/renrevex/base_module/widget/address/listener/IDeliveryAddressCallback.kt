/*
 * Receives the address chosen by requestDefaultDeliveryAddress, which calls it on request error
 * too.
 */
package com.renrevex.base_module.widget.address.listener

import com.renrevex.base_module.widget.address.bean.AddressStorageBean

interface IDeliveryAddressCallback {
    fun onDeliveryAddressSuccess(data: AddressStorageBean)
}
