/*
 * Merchant payload adding a type code and binding flag.
 */
package com.renrevex.base_module.utils.merchant.bean

class MerchantDataBean : MerchantDataBaseBean() {
    var merchantType: Int = 0
    var hadBindingMerchant: Boolean = false
}
