/*
 * Module API contract for setting a push tag and clearing the push alias, each given a Context.
 */
package com.renrevex.base_module.inject;

import android.content.Context;

import com.renrevex.base_library.inject.IModuleApi;

public interface IJPushOperationApi extends IModuleApi {
    void setTagApi(Context context, String tag);
    void clearAliasApi(Context context);
}
