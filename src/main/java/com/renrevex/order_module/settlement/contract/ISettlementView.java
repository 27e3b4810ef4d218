/*
 * Callbacks that the settlement presenter drives: page data, load errors, a redirect to add an
 * address, and the success or failure of order confirmation.
 */
package com.renrevex.order_module.settlement.contract;

import com.renrevex.base_module.base.IMMHBaseView;
import com.renrevex.base_module.bean.settlement.SettlementDataBean;
import com.renrevex.base_module.bean.settlement.confirm.SettlementConfirmDataBean;
import com.renrevex.net_library.library.bean.ErrorBean;

/**
 * 结算页V 层接口
 */
public interface ISettlementView extends IMMHBaseView {

    void mainResponse(SettlementDataBean data);

    void error(ErrorBean bean);

    /**
     * Called instead of error when the server says an address must be added first.
     */
    void addAddress();

    /**
     * 确认订单成功
     */
    void confirmOrderSuccess(SettlementConfirmDataBean datas);

    /**
     * Called only for server code "002011"; other confirmation failures only show a toast.
     */
    void confirmOrderError();
}
