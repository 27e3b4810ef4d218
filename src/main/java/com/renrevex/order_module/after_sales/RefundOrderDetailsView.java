/*
 * Callbacks the refund presenter uses for loaded details, server errors, network errors and a
 * successful cancel.
 */
package com.renrevex.order_module.after_sales;

import com.renrevex.base_module.base.IMMHBaseView;
import com.renrevex.order_module.after_sales.bean.RefundOrderDetailsBean;

/**
 * 退款接口
 */
public interface RefundOrderDetailsView extends IMMHBaseView {

    void dataResponse(RefundOrderDetailsBean.DataBean refundOrderDetailsBean);

    void serverExption();

    void showNetEorrorView();

    void cancelRefundOrderSuccess();
}
