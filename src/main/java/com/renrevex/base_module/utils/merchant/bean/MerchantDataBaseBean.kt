/*
 * Serializable base holding shared merchant fields: store ID, name, address, owner name and owner
 * phone. merchantId defaults to 0 when unset.
 */
package com.renrevex.base_module.utils.merchant.bean

import java.io.Serializable

open class MerchantDataBaseBean : Serializable {
    /**
     * 门店ID
     */
    var merchantId: Int = 0

    /**
     * 门店名称
     */
    var merchantName: String? = null

    /**
     * 门店地址
     */
    var merchantAddr: String? = null

    /**
     * 门店店主姓名
     */
    var leaderName: String? = null

    /**
     * 门店店主联系方式
     */
    var leaderPhone: String? = null
}
