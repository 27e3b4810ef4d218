package com.renrevex.goods_module.bean.goods;

/**
 * 商品参数: 一行名称与值
 */
public class ItemParamListBean {
    private String paramTitle;
    private String paramValue;

    public String getParamTitle() {
        return paramTitle;
    }

    public void setParamTitle(String paramTitle) {
        this.paramTitle = paramTitle;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
