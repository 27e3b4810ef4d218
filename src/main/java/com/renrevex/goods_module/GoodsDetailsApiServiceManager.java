/*
 * Lazily creates one GoodsDetailsApiService from the shared RequestManager and returns that same
 * instance on later calls.
 */
package com.renrevex.goods_module;

import com.renrevex.net_library.library.RequestManager;

public class GoodsDetailsApiServiceManager {

    /**
     * Cached instance; stays null until the first get call.
     */
    private static GoodsDetailsApiService MMHOrderModuleApiService = null;

    public static GoodsDetailsApiService get(){
        if(MMHOrderModuleApiService == null){
            MMHOrderModuleApiService = RequestManager.get().create(GoodsDetailsApiService.class);
        }
        return MMHOrderModuleApiService;
    }
}
