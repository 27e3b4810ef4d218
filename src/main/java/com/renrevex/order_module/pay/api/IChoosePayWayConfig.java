package com.renrevex.order_module.pay.api;

/**
 * 选择支付方式的标记
 */
public interface IChoosePayWayConfig {

    //前端选择方式
    int choose_pay_way_client_tag = 1;

    //冻结保证金支付
    int choose_pay_way_freeze_tag = 2;

    //冻结保证金星级兑换使用
    int choose_pay_way_client_star_tag = 3;

}
