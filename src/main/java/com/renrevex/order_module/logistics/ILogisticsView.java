/*
 * Callbacks for the logistics screen: order items with their tracking entries, plus network-error
 * and server-error states.
 */
package com.renrevex.order_module.logistics;

import com.renrevex.base_module.base.IMMHBaseView;
import com.renrevex.base_module.bean.goods.OrderItemListBean;
import com.renrevex.order_module.logistics.bean.LogisticsBean;

import java.util.List;

public interface ILogisticsView extends IMMHBaseView {

    /**
     * Refund queries are delivered here too, with the tracking list holding exactly one entry.
     */
    void logisticsDataResponse(List<OrderItemListBean> orderItemListBean, List<LogisticsBean.DataBeanX.OrderLogisticsListBean> orderLogisticsListBeanList);

    void showNetEorrorView();

    void serverExption();
}
