/*
 * Callbacks FillLogisticPresenter drives: delivering the courier list, confirming submission, and
 * showing network-error or server-error states.
 */
package com.renrevex.order_module.logistics;

import com.renrevex.base_module.base.IMMHBaseView;
import com.renrevex.order_module.logistics.bean.LogisticsCompanyBean;

import java.util.List;

public interface IFillLogisticsView extends IMMHBaseView {

    void logisticsCompanyList(List<LogisticsCompanyBean.DataBean> dataList);

    void submitSuccess();

    void showNetEorrorView();

    void serverExption();
}
