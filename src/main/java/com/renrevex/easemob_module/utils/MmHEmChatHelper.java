package com.renrevex.easemob_module.utils;

import com.hyphenate.chat.EMOptions;
import com.renrevex.easemob_module.config.IEmContantChatConfig;

/**
 * 环信配置
 */
public class MmHEmChatHelper {

    /**
     * 初始化参数：appkey，自动登录
     */
    public static EMOptions createEmChatOptions() {
        EMOptions options = new EMOptions();
        options.setAppKey(IEmContantChatConfig.EASEMOB_APPKEY);
        options.setAutoLogin(true);
        return options;
    }
}
