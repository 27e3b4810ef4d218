/*
 * Holds the request base URL. The default comes from a string resource, read once when the class
 * loads, and a value stored on disk under CACHE_KEY_API takes precedence over it.
 */
package com.renrevex.base_module.request;

import com.renrevex.base_library.global.AppGlobal;
import com.renrevex.base_library.utils.storage.StorageManagerUtil;
import com.renrevex.net_library.R;

public class API {

    /**
     * Needs the global application context to be set before this class is first loaded.
     */
    public static String API_BASE =AppGlobal.appContext.getString(R.string.URL_BASE);

    public static String getApi(){
        return StorageManagerUtil.getDefault("CACHE_KEY_API",API_BASE);
    }

    /**
     * Stores the value that getApi returns from then on; the in-memory default stays unchanged.
     */
    public static void setApi(String api){
        StorageManagerUtil.putToDiskDefault("CACHE_KEY_API",api);
    }
}
