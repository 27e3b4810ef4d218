/*
 * Request tags that the presenter matches on to route each response.
 */
package com.renrevex.goods_module;

public interface IGoodsConfig
{
    int GOODS_DETAILS=123;

    int GOODS_COLLECT=124;

    int GOODS_CANCEL_COLLECT=125;
}
