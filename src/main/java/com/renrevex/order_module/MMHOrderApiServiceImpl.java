/*
 * On the first get, creates one OrderModuleApiService through RequestManager, then returns that
 * same instance on later calls.
 */
package com.renrevex.order_module;

import com.renrevex.net_library.library.RequestManager;

public class MMHOrderApiServiceImpl {

    private static OrderModuleApiService MMHOrderModuleApiService;

    public static OrderModuleApiService get() {
        if (MMHOrderModuleApiService == null) {
            MMHOrderModuleApiService = RequestManager.get().create(OrderModuleApiService.class);
        }
        return MMHOrderModuleApiService;
    }

}
