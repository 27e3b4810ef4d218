/*
 * City node: code and name from the base class, plus its districts.
 */
package com.renrevex.base_module.widget.address.bean

/**
 * 市，child为下属的区
 */
class AddressCityBean : AddressCommonBean() {
    var child: List<AddressDistrictBean>? = null
}
