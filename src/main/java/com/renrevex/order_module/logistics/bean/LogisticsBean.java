/*
 * Response model for an order's shipments: data pairs the ordered goods with one entry per
 * package, each with carrier, tracking number and a LogisticsResultBean. The response and data
 * levels are read-only through getters, while package entries also have setters, so code can
 * change or build entries after parsing.
 */
package com.renrevex.order_module.logistics.bean;

import com.renrevex.base_module.bean.goods.OrderItemListBean;
import com.renrevex.net_library.renrevex.base.NetBaseBean;
import java.util.List;

/**
 * 订单物流：订单商品与各包裹的物流
 */
public class LogisticsBean extends NetBaseBean {
    /**
     * Null when the response has no data; both lists inside may also be null rather than empty, so
     * check each level before iterating.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<OrderItemListBean> orderItemList;
        private List<OrderLogisticsListBean> orderLogisticsList;

        public List<OrderItemListBean> getOrderItemList() {
            return orderItemList;
        }

        public List<OrderLogisticsListBean> getOrderLogisticsList() {
            return orderLogisticsList;
        }

        /**
         * 一个包裹：快递公司、单号与跟踪结果
         */
        public static class OrderLogisticsListBean {
            private String logisticsNo;
            private String logisticsType;
            private String logisticsTypeName;
            /**
             * LogisticsResultBean is used without an import, so it lives in this package; it is
             * null when a package has no result object in the JSON.
             */
            private LogisticsResultBean result;

            public String getLogisticsNo() {
                return logisticsNo;
            }

            public void setLogisticsNo(String logisticsNo) {
                this.logisticsNo = logisticsNo;
            }

            public String getLogisticsType() {
                return logisticsType;
            }

            public void setLogisticsType(String logisticsType) {
                this.logisticsType = logisticsType;
            }

            public String getLogisticsTypeName() {
                return logisticsTypeName;
            }

            public void setLogisticsTypeName(String logisticsTypeName) {
                this.logisticsTypeName = logisticsTypeName;
            }

            public LogisticsResultBean getResult() {
                return result;
            }

            public void setResult(LogisticsResultBean result) {
                this.result = result;
            }
        }
    }
}
