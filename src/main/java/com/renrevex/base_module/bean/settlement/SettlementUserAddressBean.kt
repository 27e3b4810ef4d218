/*
 * Address shown on the settlement page: the same fields as AddressBean.DataBean without the region
 * codes, and not Serializable.
 */
package com.renrevex.base_module.bean.settlement

/**
 * 结算页的收货地址
 */
class SettlementUserAddressBean {
    var id: Long = 0
    var realName: String? = null
    var phoneNumber: String? = null
    var provinceName: String? = null
    var cityName: String? = null
    var areaName: String? = null
    var address: String? = null
    var defaultFlag: Boolean = false
    var shopAddressFlag: Boolean = false
}
