/*
 * Province node, the root of the province-city-district tree.
 */
package com.renrevex.base_module.widget.address.bean

/**
 * 省，child为下属的市
 */
class AddressProvBean : AddressCommonBean() {
    var child: List<AddressCityBean>? = null
}
