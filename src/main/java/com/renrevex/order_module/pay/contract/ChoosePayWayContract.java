/*
 * View side of the payment-method screen, which receives the confirmed order's data to set up
 * goods info, or an ErrorBean when the request fails.
 */
package com.renrevex.order_module.pay.contract;

import com.renrevex.base_module.base.IMMHBaseView;
import com.renrevex.base_module.bean.request.ConfirmOrderResponseBean;
import com.renrevex.net_library.library.bean.ErrorBean;

public interface ChoosePayWayContract {

    interface View extends IMMHBaseView {

        /**
         * 初始化商品信息
         * @param dataBean 订单信息内容
         */
        void paymentInitDataResponse(ConfirmOrderResponseBean.DataBean dataBean);

        /**
         * 错误返回
         * @param errMsg 错误信息
         */
        void requestFails(ErrorBean errMsg);
    }
}
