/*
 * Response model for one return shipment: the same carrier and tracking fields as a LogisticsBean
 * package entry, plus the goods being sent back. It has getters only; data, result and
 * orderItemList stay null when the JSON omits them, so each needs a null check.
 */
package com.renrevex.order_module.logistics.bean;

import com.renrevex.base_module.bean.goods.OrderItemListBean;
import com.renrevex.net_library.renrevex.base.NetBaseBean;
import java.util.List;

/**
 * 售后退回商品的物流（一个包裹）
 */
public class LogisticsRefundBean extends NetBaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String logisticsNo;
        private String logisticsType;
        private String logisticsTypeName;
        private LogisticsResultBean result;
        private List<OrderItemListBean> orderItemList;

        public String getLogisticsNo() {
            return logisticsNo;
        }

        public String getLogisticsType() {
            return logisticsType;
        }

        public String getLogisticsTypeName() {
            return logisticsTypeName;
        }

        public LogisticsResultBean getResult() {
            return result;
        }

        public List<OrderItemListBean> getOrderItemList() {
            return orderItemList;
        }
    }
}
