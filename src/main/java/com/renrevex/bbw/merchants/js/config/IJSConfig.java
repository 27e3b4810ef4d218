/*
 * Integer codes for search type, from 0 for brand up to 4 for special promotions.
 */
package com.renrevex.bbw.merchants.js.config;

public interface IJSConfig {
    /*搜索类型，品牌为0，其他为1：品类，2：关键字，3月上新 ，4特殊活动*/
    int SEARCH_TYPE_BRAND = 0;
    int SEARCH_TYPE_CATEGORY = 1;
    int SEARCH_TYPE_KEYWORD = 2;
    int SEARCH_TYPE_MONTHLY = 3;
    int SEARCH_TYPE_PROMOTION = 4;
}
