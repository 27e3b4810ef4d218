package com.renrevex.goods_module.bean.goods;

import com.renrevex.net_library.renrevex.base.NetBaseBean;

/**
 * 刷新所选SKU的返回: 所选规格与数量对应的价格、库存等
 */
public class RefreshSkuDataBean extends NetBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private AdditionalPropBean skuInfo;

        public AdditionalPropBean getSkuInfo() {
            return skuInfo;
        }

        public void setSkuInfo(AdditionalPropBean skuInfo) {
            this.skuInfo = skuInfo;
        }
    }
}
