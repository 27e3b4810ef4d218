/*
 * Pairs one SKU key with its AdditionalPropBean, as GoodsDetailBean.DataBean.getItemSkuList builds
 * from each map entry; the constructor and setValue store the bean reference, not a copy.
 */
package com.renrevex.goods_module.bean.goods;

public class SkuInfoBean {
    private String skuKey;
    private AdditionalPropBean value;

    public SkuInfoBean(String skuKey, AdditionalPropBean value) {
        this.skuKey = skuKey;
        this.value = value;
    }

    public String getSkuKey() {
        return skuKey;
    }

    public void setSkuKey(String skuKey) {
        this.skuKey = skuKey;
    }

    public AdditionalPropBean getValue() {
        return value;
    }

    public void setValue(AdditionalPropBean value) {
        this.value = value;
    }
}
