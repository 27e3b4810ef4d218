/*
 * Holds the string keys for app-wide stored values such as the last entered phone number, the
 * crash count, the app channel, the API address, the cached region list and chat service settings.
 */
package com.renrevex.base_module.utils.storage;

public interface StorageManagerDefaultKey {
    String KEY_LAST_PHONE = "phone"; // 上一次输入的手机号
    String KEY_IS_BACKGROUND = "isBackGround"; // 是否为后台启动
    String KEY_HISTORY_MMH = "KEY_HISTORY_MMH"; // 历史搜索
    String KEY_CRASH_COUNT = "crashCount"; // 保存异常数量
    String KEY_APP_CHANNEL = "appChannel"; // app渠道


    /** ================================ 外网链接地址 ========================== */
    String KEY_API = "CACHE_KEY_API";  // 接口地址
    /** ================================ 地址选择 ============================ */
    String KEY_ADDRESS_RESPONSE = "CACHE_KEY_RESPONSE"; // 上次选择的省市区列表数据

    /** ================================ 聊天相关 ============================= */

    String KEY_SERVER_NAME = "serverName"; //  客户名
    String KEY_SERVER_ID = "serverId";  // 客户ID
    String KEY_SERVER_CUSTOMERTEL = "customerTel"; // 客服热线
    String KEY_SERVER_WELCOMEMESSAGE = "welcomeMessage"; // 欢迎语
    String KEY_SERVER_WELCOMELONGISSHOW = "welcomeLongIsShow"; // 欢迎语是否显示
    /**
     * Keys are matched by exact string, and this value is capitalised, unlike the other chat keys.
     */
    String KEY_SERVER_NOREADMSGCOUNT = "NoReadMsgCount"; // 未读消息
}
