/*
 * Receives the stored address; requestGpsAddress calls it only when the location fix succeeds.
 */
package com.renrevex.base_module.widget.address.listener

import com.renrevex.base_module.widget.address.bean.AddressStorageBean

interface IGpsAddressCallback {
    fun onGpsAddressSuccess(data: AddressStorageBean)
}
