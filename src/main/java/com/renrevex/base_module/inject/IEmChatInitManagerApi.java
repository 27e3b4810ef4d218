/*
 * Module API contract with a single logout operation.
 */
package com.renrevex.base_module.inject;

import com.renrevex.base_library.inject.IModuleApi;

public interface IEmChatInitManagerApi extends IModuleApi {
    void logout();
}
