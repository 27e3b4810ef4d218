/*
 * Recognises router URLs by a substring match against four host-and-path fragments.
 */
package com.renrevex.base_module.constants;

import android.text.TextUtils;

public class RouterUrlConstant {

    public static final String URL_ROUTERS_M="m.shop.example/routes";
    public static final String URL_ROUTERS_M2="m.store.example/routes";
    public static final String URL_ROUTERS_API="api.shop.example/routes";
    public static final String URL_ROUTERS_API2="api.store.example/routes";

    /**
     * Returns false for null or empty input. Otherwise it returns true if the URL contains any
     * fragment anywhere, so a query string that holds one also matches.
     */
    public static boolean isUrlRouters(String url){
        if (TextUtils.isEmpty(url))return false;
        if (url.contains(URL_ROUTERS_M)
                || url.contains(URL_ROUTERS_M2)
                ||url.contains(URL_ROUTERS_API)
                ||url.contains(URL_ROUTERS_API2))
            return true;
        return false;
    }
}
