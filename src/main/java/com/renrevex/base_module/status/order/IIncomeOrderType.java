package com.renrevex.base_module.status.order;

/**
 * Codes are matched by value, not by order. Note that 9 is a system deduction and 10 a system
 * addition.
 */
public interface IIncomeOrderType {
    //线下门店核销
    int ORDER_STORE = 0;
    //线上订单
    int ORDER_ONLINE = 1;
    //淘宝订单
    int ORDER_TB = 2;
    //余额充值
    int ORDER_RECHARGE = 3;
    //赚钱待提现
    int ORDER_EARN = 4;
    //退款
    int ORDER_PURCHASE_REFUND = 5;
    //购买支付
    int ORDER_PURCHASE_PAY = 6;
    //余额提现
    int ORDER_WITHDRAW = 7;
    //余额提现失败
    int ORDER_WITHDRAW_FAILURE = 8;
    //后台加款
    int ORDER_SYSTEM_ADD = 10;
    //后台扣款
    int ORDER_SYSTEM_SUB = 9;
}
