/*
 * Network response type whose nullable data field carries a single MerchantDataBaseBean.
 */
package com.renrevex.person_module.setting.pos.bean

import com.renrevex.base_module.utils.merchant.bean.MerchantDataBaseBean
import com.renrevex.net_library.renrevex.base.NetBaseBean

class QueryRelatePosBean : NetBaseBean() {
    var data: MerchantDataBaseBean? = null
}
