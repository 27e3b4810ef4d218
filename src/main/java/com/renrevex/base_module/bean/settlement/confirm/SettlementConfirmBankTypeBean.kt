/*
 * One bank choice; Serializable so it can sit inside the serializable order data.
 */
package com.renrevex.base_module.bean.settlement.confirm

import java.io.Serializable

/**
 * 对公转账可选的银行：name显示，value提交
 */
class SettlementConfirmBankTypeBean : Serializable {
    var name: String? = null
    var value: String? = null
}
