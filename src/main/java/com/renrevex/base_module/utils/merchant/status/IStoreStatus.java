/*
 * Two integer codes for the single-store and multi-store modes.
 */
package com.renrevex.base_module.utils.merchant.status;

public interface IStoreStatus {

    /**
     * 店铺模式
     */
    int TYPE_STORE_SINGLE = 1;
    int TYPE_STORE_MULTI = 2;
}
