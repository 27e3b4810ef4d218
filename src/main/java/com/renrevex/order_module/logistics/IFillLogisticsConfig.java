/*
 * Request tags that tell FillLogisticPresenter's two calls apart inside its shared callbacks.
 */
package com.renrevex.order_module.logistics;

public interface IFillLogisticsConfig {

    /**
     * 查询物流公司列表
     */
    int QUERY_LOGISTICS_COMPANY_LIST = 123;

    /**
     * 提交
     */
    int SUBMIT = 124;
}
