/*
 * Interface fields are implicitly public static final; the tenant id, server address and app key
 * are read from string resources on first initialization, so AppGlobal.appContext must already be
 * set.
 */
package com.renrevex.easemob_module.config;

import com.renrevex.base_library.global.AppGlobal;
import com.renrevex.easemob_module.R;

/**
 * 环信聊天配置类，存放一些会改变的参数
 */

public interface IEmContantChatConfig {





    String EASEMOB_TENANTID = AppGlobal.appContext.getResources().getString(R.string.EASEMOB_TENANTID);
    String EASEMOB_IM_SERVER = AppGlobal.appContext.getResources().getString(R.string.EASEMOB_IM_SERVER);
    String EASEMOB_APPKEY = AppGlobal.appContext.getResources().getString(R.string.EASEMOB_KEY);


}
