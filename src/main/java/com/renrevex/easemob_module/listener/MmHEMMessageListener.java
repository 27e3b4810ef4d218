package com.renrevex.easemob_module.listener;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * @Description: 环信消息监听
 */
public interface MmHEMMessageListener {

    /**
     * This method is called when new message received.
     * 当收到新消息
     *
     * @param messages
     */
    public void onMessageReceived(List<EMMessage> messages);

    /**
     * This method is called when new cmd message received.
     *当收到命令消息
     * @param messages
     */
    public void onCmdMessageReceived(List<EMMessage> messages);


    /**
     * This method is called when message is read.
     * 消息已读
     * @param messages
     */
    public void onMessageRead(List<EMMessage> messages);


    /**
     * This method is called when message is delivered to the recipient.
     * 消息被对方接收到
     * @param messages
     */
    public void onMessageDelivered(List<EMMessage> messages);

    /**
     * This method is called when message is recalled.
     * 消息被撤回
     * @param messages
     */
    public void onMessageRecalled(List<EMMessage> messages);

    /**
     * This method is called when message status changed.
     * 消息状态发生改变
     *
     * @param message
     * @param change  the change
     */
    public void onMessageChanged(EMMessage message, Object change);
}
