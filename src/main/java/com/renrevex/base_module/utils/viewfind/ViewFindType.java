package com.renrevex.base_module.utils.viewfind;

public interface ViewFindType {

    /**
     * Values are matched in ViewFindUtil.jump; TYPE_NONE has no case there, so it does nothing.
     */
    int TYPE_NONE = 0;//不跳转
    int TYPE_SEARCH_LIST_CATE = 1; //跳转分类搜索列表
    int TYPE_H5 = 2; //跳转h5
    int TYPE_SEARCH_LIST_BRAND = 3;//跳转品牌搜索列表
    int TYPE_GOODS_DETAIL = 4; //跳转商品详情
    //订单详情
    int TYPE_ORDER_DETAILS = 5;
    //售后详情
    int TYPE_AFTER_SALE = 6;

}
