/*
 * Holds the numeric partitionType values that HomePartFactory matches to choose a home partition,
 * so each value has to be distinct.
 */
package com.renrevex.home_module.part

/**
 * 首页分区标识
 */

class HomePartType {

    /**
     * The numbers do not follow layout order: three-image is 8 while composite is 4.
     */
    companion object {
        val TYPE_BANNER = 1                                     //banner分区
        val TYPE_ICON = 2                                       //icon分区
        val TYPE_TWO = 3                                        //两个图片分区
        val TYPE_THREE_COMPOSE = 4                              //组合分区
        val TYPE_FOUR = 5                                       //四个图片分区
        val TYPE_AD = 6                                         //广告分区
        val TYPE_TEXT = 7                                       //文字分区
        val TYPE_THREE = 8                                      //三个图片分区
        val TYPE_HORIZONTAL_GOODS = 9                           //水平的商品列表
    }
}
