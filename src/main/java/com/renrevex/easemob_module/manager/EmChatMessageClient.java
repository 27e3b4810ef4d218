/*
 * Fans incoming chat messages out to the page listeners kept here. On the first add after the EM
 * client context exists, it registers one CusEMMessageListener with the chat manager, passing
 * itself so that listener can read getListeners.
 */
package com.renrevex.easemob_module.manager;

import com.renrevex.easemob_module.listener.CusEMMessageListener;
import com.renrevex.easemob_module.listener.MmHEMMessageListener;
import com.renrevex.easemob_module.utils.EmChatUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @Description: 把环信消息分发给页面的监听；第一次添加监听时向环信注册CusEMMessageListener
 */
public class EmChatMessageClient {
    /**
     * Copy-on-write, so the list can be iterated while pages add or remove listeners, without a
     * ConcurrentModificationException.
     */
    private final List<MmHEMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private CusEMMessageListener cusEMMessageListener;

    public void addMmHEMMessageListener(MmHEMMessageListener listener) {
        // If the client context is not ready yet, nothing is registered, but the page listener is
        // still stored, and a later add tries the registration again.
        if (cusEMMessageListener == null && EmChatUtils.hasEMClientContext()) {
            cusEMMessageListener = new CusEMMessageListener(this);
            EmChatUtils.getEMClient().chatManager().addMessageListener(cusEMMessageListener);
        }
        listeners.add(listener);
    }

    public void removeMmHEMMessageListener(MmHEMMessageListener listener) {
        listeners.remove(listener);
    }

    public List<MmHEMMessageListener> getListeners() {
        return listeners;
    }
}
