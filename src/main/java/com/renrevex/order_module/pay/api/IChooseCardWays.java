/*
 * Callback that receives the voucher or card record the user picked.
 */
package com.renrevex.order_module.pay.api;

import com.renrevex.order_module.pay.bean.CardRecordBeans;

/**
 * 选择代金券的代理
 */
public interface IChooseCardWays {
    void choosePayCardWays(CardRecordBeans cardRecordBeans);
}
