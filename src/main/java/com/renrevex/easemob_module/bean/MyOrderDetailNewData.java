/*
 * Extends the order-detail bean with data, a list of OrderAllGoodsDatas; every other field comes
 * from MyOrderDetailBaseData.
 */
package com.renrevex.easemob_module.bean;

import java.util.List;

public class MyOrderDetailNewData extends MyOrderDetailBaseData {

    private List<OrderAllGoodsDatas> data;

    public List<OrderAllGoodsDatas> getData() {
        return data;
    }

    public void setData(List<OrderAllGoodsDatas> data) {
        this.data = data;
    }
}
