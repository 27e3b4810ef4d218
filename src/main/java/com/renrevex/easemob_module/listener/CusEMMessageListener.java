/*
 * Fans incoming chat SDK message events out to the app's own listeners. Each SDK callback is
 * passed on unchanged to every MmHEMMessageListener held by the EmChatMessageClient given at
 * construction. New ordinary messages also ping every IMessageChangListener registered on the
 * EmChatInitManager singleton. They also raise a notification through its notifier for each
 * message that IViewHoderConfig turns into non-empty tip text. Command, read, delivered, recalled
 * and changed events go only to the client's listeners.
 */
package com.renrevex.easemob_module.listener;

import android.text.TextUtils;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.renrevex.easemob_module.chatview.adapter.config.IViewHoderConfig;
import com.renrevex.easemob_module.manager.EmChatInitManager;
import com.renrevex.easemob_module.manager.EmChatMessageClient;

import java.util.List;

public class  CusEMMessageListener implements EMMessageListener {
    /**
     * Source of the listener list, read again on every event, so listeners added or removed later
     * still take effect; a null client turns every forward into a no-op.
     */
    private EmChatMessageClient emChatMessageClient;
    /**
     * Created once here and reused to turn each received message into its tip text.
     */
    private IViewHoderConfig iViewHoderConfig;

    public CusEMMessageListener(EmChatMessageClient emChatMessageClient){
        this.emChatMessageClient = emChatMessageClient;
        iViewHoderConfig = new IViewHoderConfig();
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // Forwarding comes first, so app listeners see the batch before any change ping or
        // notification is raised.
        if (emChatMessageClient != null && emChatMessageClient.getListeners() != null && emChatMessageClient.getListeners().size() > 0) {
            for (MmHEMMessageListener listener : emChatMessageClient.getListeners()) {
                listener.onMessageReceived(messages);
            }
        }

        // Fires setMsgState once per batch, not once per message, and only after at least one
        // change listener has been added, since that list stays null until the first add.
        if (EmChatInitManager.getInstance().getMessageChangListener() != null && EmChatInitManager.getInstance().getMessageChangListener().size() > 0) {
            for (IMessageChangListener messageChangListener : EmChatInitManager.getInstance().getMessageChangListener()) {
                messageChangListener.setMsgState();
            }
        }
        // A message whose tip text is null or empty raises no notification; e.g. a batch of three
        // where one message yields an empty tip produces two onNewMsg calls.
        if (messages != null && messages.size() != 0) {
            for (EMMessage message : messages) {
                String tipContent = iViewHoderConfig.emMessageTip(message);
                if (!TextUtils.isEmpty(tipContent)) {
                    EmChatInitManager.getInstance().getNotifier().onNewMsg(message);
                }
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        if (emChatMessageClient != null && emChatMessageClient.getListeners() != null && emChatMessageClient.getListeners().size() > 0) {
            for (MmHEMMessageListener listener : emChatMessageClient.getListeners()) {
                listener.onCmdMessageReceived(messages);
            }
        }
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
        if (emChatMessageClient != null && emChatMessageClient.getListeners() != null && emChatMessageClient.getListeners().size() > 0) {
            for (MmHEMMessageListener listener : emChatMessageClient.getListeners()) {
                listener.onMessageRead(messages);
            }
        }
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
        if (emChatMessageClient != null && emChatMessageClient.getListeners() != null && emChatMessageClient.getListeners().size() > 0) {
            for (MmHEMMessageListener listener : emChatMessageClient.getListeners()) {
                listener.onMessageDelivered(messages);
            }
        }
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
        if (emChatMessageClient != null && emChatMessageClient.getListeners() != null && emChatMessageClient.getListeners().size() > 0) {
            for (MmHEMMessageListener listener : emChatMessageClient.getListeners()) {
                listener.onMessageRecalled(messages);
            }
        }
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        if (emChatMessageClient != null && emChatMessageClient.getListeners() != null && emChatMessageClient.getListeners().size() > 0) {
            for (MmHEMMessageListener listener : emChatMessageClient.getListeners()) {
                listener.onMessageChanged(message, change);
            }
        }
    }
}
