/*
 * Module API contract that dispatches a call by module name, with a context and a data string.
 */
package com.renrevex.base_module.inject;

import android.content.Context;

import com.renrevex.base_library.inject.IModuleApi;

public interface IJsBridgeApi extends IModuleApi {
    void callJava(String module, Context context, String data);
}
