/*
 * Order-creation response that carries a nullable SettlementConfirmDataBean payload.
 */
package com.renrevex.base_module.bean.settlement.confirm

import com.renrevex.net_library.renrevex.base.NetBaseBean

/**
 * 创建订单 实体
 */
class SettlementConfirmBean : NetBaseBean() {
    var data: SettlementConfirmDataBean? = null
}
