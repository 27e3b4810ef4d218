/*
 * Reports the outcome of requestAddressAll: success carries no data, failure carries an ErrorBean.
 */
package com.renrevex.base_module.widget.address.listener

import com.renrevex.net_library.library.bean.ErrorBean

interface IAddressCallback {
    fun onAddressSuccess()
    fun onAddressError(errorBean: ErrorBean)
}
