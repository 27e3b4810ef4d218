package com.renrevex.easemob_module.config;

/**
 * 聊天商品类型
 */

public interface IChatGoodsType {
    /**
     * 普通商品类型
     */
    int NOTMAL_GOODS_TYPE = 1;


    /**
     * 美豆商品类型
     */
    int MBEAN_GOODS_TYPE = 2;


    /**
     * 图文类型
     */
    int IMAGE_TEXT_TYPE = 3;


    /**
     * 会员购商品类型
     */
    int MEMBER_SHOP_TYPE = 4;


    /**
     * 月购商品类型商品类型
     */
    int MONTHLY_SHOP_TYPE = 5;

}
