/*
 * Partition type ids for the success page; the recommend-list id comes from MMHPartType when the
 * interface initializes.
 */
package com.renrevex.order_module.pay.config;

import com.renrevex.mmh_ui_module.part.MMHPartType;

public interface IPaySuccessPartConfig {

    //提交订单成功的头
    int TYPE_SUBMIT_SUCCESS = 2;

    //付款成功的头
    int TYPE_PAY_SUCCESS = 3;

    //推荐商品类型
    int TYPE_GUESS_YOULIKE = MMHPartType.Companion.getTYPE_RECOMMEND_LIST();
}
