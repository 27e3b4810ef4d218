/*
 * Callbacks the presenter uses to hand the screen either the loaded refund data, the submit
 * result, or one of two error states.
 */
package com.renrevex.order_module.compensate;

import com.renrevex.base_module.base.IMMHBaseView;
import com.renrevex.order_module.after_sales.bean.RefundInitBean;
import com.renrevex.order_module.after_sales.bean.RefundOrderDetailsBean;

public interface ICompensateView extends IMMHBaseView {

    void jump2RefundDetails(RefundOrderDetailsBean.DataBean dataBean);

    void dataResponse(RefundInitBean.DataBean refundDataBean);

    void showNetEorrorView();

    void serverExption();
}
