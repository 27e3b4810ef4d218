/*
 * Implements the SDK connection callbacks with empty bodies, so connect and disconnect events
 * cause no action.
 */
package com.renrevex.easemob_module.listener;

import com.hyphenate.EMConnectionListener;

/**
 * @Description: 网络连接监听
 */
public class MmHEMNetConnectionListener implements EMConnectionListener {
    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected(int errorCode) {

    }
}
