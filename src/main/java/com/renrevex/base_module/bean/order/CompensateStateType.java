package com.renrevex.base_module.bean.order;

/**
 * 补差价商品归类
 */
public interface CompensateStateType {
    /**
     * These are fixed codes, not an ordering. Compare against the constants, never by size.
     */
    int IDEL = -1;//待确认
    int ALL_REFUND = 1;//全部退货
    int GENERAL_ONLY = 3;//普通商品-仅退款
    int GENERAL_COMPEN = 2;//普通商品-补差价
    int GENERAL_REFUND = 4;//普通商品-退货退款
    int COMPEN_MILK = 7;//普通商品-补奶粉
    int COMPEN_NORMAL = 8;//普通商品-补普通
}
