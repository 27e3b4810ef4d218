/*
 * Text prefixes for the exception messages that the request observer posts through BuglyUtil.
 */
package com.renrevex.base_module.request.config;

public interface BuglyErrorKey {

    String KEY_ERROR_SERVER = "接口请求错误 => ";
    String KEY_ERROR_NET = "网络请求失败 => ";
    String KEY_LOGOUT = "服务端通知登出 => ";

}
