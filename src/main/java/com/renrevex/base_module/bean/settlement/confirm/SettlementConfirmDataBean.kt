/*
 * Details of a created order: its id, a total price and times held as strings, company bank
 * account fields and a list of bank types.
 */
package com.renrevex.base_module.bean.settlement.confirm

class SettlementConfirmDataBean {
    var orderId: Long = 0
    var totalPrice: String? = null
    var companyBankName: String? = null
    var companyName: String? = null
    var companyBankNo: String? = null
    var createTime: String? = null
    var expireTime: String? = null
    var bankTypeList: List<SettlementConfirmBankTypeBean>? = null
}
