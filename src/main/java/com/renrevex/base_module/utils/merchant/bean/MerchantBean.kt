/*
 * Response wrapper whose data field carries the merchant payload, null when absent.
 */
package com.renrevex.base_module.utils.merchant.bean

import com.renrevex.net_library.renrevex.base.NetBaseBean

class MerchantBean : NetBaseBean() {
    var data: MerchantDataBean? = null
}
