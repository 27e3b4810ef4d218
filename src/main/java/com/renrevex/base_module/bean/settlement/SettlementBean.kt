/*
 * Settlement response that carries a nullable SettlementDataBean payload on top of NetBaseBean.
 */
package com.renrevex.base_module.bean.settlement

import com.renrevex.net_library.renrevex.base.NetBaseBean

/**
 * 提交订单前 进行结算的返回对象
 */
class SettlementBean : NetBaseBean() {
    var data: SettlementDataBean? = null
}
