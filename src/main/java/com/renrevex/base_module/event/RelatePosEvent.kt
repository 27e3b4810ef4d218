package com.renrevex.base_module.event

/**
 * Description: 订单支付后的关联POS机页结果页面 反馈
 */
class RelatePosEvent(var type: Int = 0) {
    /**
     * TYPE_FAILURE is 0, so an event built without a type counts as failure.
     */
    companion object {
        const val TYPE_FAILURE = 0  //失败
        const val TYPE_SUCCESS = 1  //成功
    }
}
