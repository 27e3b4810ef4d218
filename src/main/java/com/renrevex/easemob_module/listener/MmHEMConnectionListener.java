/*
 * Logs chat SDK connection changes and keeps no state. On disconnect it logs a distinct message
 * for each of three cases: a removed account, a login from another device, and any other code. For
 * any other code, the message depends on whether the device currently reports a network, logging
 * either an unreachable server or an unavailable network.
 */
package com.renrevex.easemob_module.listener;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.util.NetUtils;
import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.base_library.global.AppGlobal;

/**
 * @Description: 链接监听
 */
public class MmHEMConnectionListener implements EMConnectionListener {
    @Override
    public void onConnected() {
        LogUtil.e( "emchat logs 连接成功");
    }

    @Override
    public void onDisconnected(int error) {
        if (error == EMError.USER_REMOVED) {
            LogUtil.e( "emchat logs 显示帐号已经被移除");
        } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
            LogUtil.e( "emchat logs 显示帐号在其他设备登录");
        } else {
            if (NetUtils.hasNetwork(AppGlobal.appContext)) {
                LogUtil.e( "emchat logs 连接不到聊天服务器");
            } else {
                LogUtil.e( "emchat logs 当前网络不可用，请检查网络设置");
            }
        }
    }
}
