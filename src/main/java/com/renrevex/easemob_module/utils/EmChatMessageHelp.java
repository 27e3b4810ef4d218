/*
 * Static helpers around the EM chat manager. Each send helper builds one kind of EMMessage and
 * passes it to send. send maps chatType through IEmChatConfig.TransformationType, sets an
 * EmCallBackTran wrapping the caller's callback as the status callback, hands the message to
 * sendMessage and returns the same message object. reSendMessage skips send and reuses the message
 * as it stands. The delete helpers remove messages only from local conversations, and
 * importTextMessage saves a message locally without sending it.
 */
package com.renrevex.easemob_module.utils;

import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.renrevex.base_library.utils.storage.StorageManagerUtil;
import com.renrevex.easemob_module.config.IEmChatConfig;
import com.renrevex.easemob_module.listener.EmCallBackTran;
import com.renrevex.easemob_module.listener.MmHEMCallBack;

import org.json.JSONObject;

/**
 * 消息的发送、重发、删除与导入；chatType为IEmChatConfig的会话类型
 */
public class EmChatMessageHelp {

    public static EMMessage sendTxtMessage(int chatType, String content, String toChatUsername, MmHEMCallBack callBack) {
        return send(EMMessage.createTxtSendMessage(content, toChatUsername), chatType, callBack);
    }

    /**
     * 文本消息带json扩展属性（订单、商品、评价）
     */
    public static EMMessage sendCusTxtMessage(int chatType, String attrName, JSONObject attr, String content, String toChatUsername, MmHEMCallBack callBack) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        message.setAttribute(attrName, attr);
        return send(message, chatType, callBack);
    }

    /**
     * 图片文件不存在时不发送，返回null
     */
    public static EMMessage sendImgMessage(int chatType, String imagePath, String toChatUsername, MmHEMCallBack callBack) {
        EMMessage message = EMMessage.createImageSendMessage(imagePath, false, toChatUsername);
        return message == null ? null : send(message, chatType, callBack);
    }

    /**
     * 透传消息，json放在扩展属性"weichat"里
     */
    public static EMMessage sendCmdMessage(int chatType, String action, JSONObject attr, String toChatUsername, MmHEMCallBack callBack) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        message.setTo(toChatUsername);
        message.addBody(new EMCmdMessageBody(action));
        // The action goes in the CMD body and the JSON under "weichat", the same extension key
        // that ChatEvaluationBean describes for incoming invites.
        message.setAttribute("weichat", attr);
        return send(message, chatType, callBack);
    }

    public static void reSendMessage(EMMessage message, MmHEMCallBack callBack) {
        // The status goes back to CREATE before sending again. Chat type and recipient are kept
        // from the first attempt, because send is not called here. Only the callback is replaced.
        message.setStatus(EMMessage.Status.CREATE);
        message.setMessageStatusCallback(new EmCallBackTran(callBack));
        EmChatUtils.getEMClient().chatManager().sendMessage(message);
    }

    private static EMMessage send(EMMessage message, int chatType, MmHEMCallBack callBack) {
        // Converts the module's int chat type into EMMessage.ChatType before the message is sent.
        message.setChatType(IEmChatConfig.TransformationType(chatType));
        message.setMessageStatusCallback(new EmCallBackTran(callBack));
        EmChatUtils.getEMClient().chatManager().sendMessage(message);
        return message;
    }

    /**
     * 从本地会话中删除
     */
    public static void deleteMessage(EMMessage message) {
        // Conversations are keyed by the other side. For sent messages and for non-single chats,
        // that is getTo, the peer or group id. For a received single chat it is getFrom, so a
        // message received from user A is removed from conversation A.
        String peer = message.direct() == EMMessage.Direct.SEND || message.getChatType() != EMMessage.ChatType.Chat ? message.getTo() : message.getFrom();
        EMConversation conversation = EmChatUtils.getEMClient().chatManager().getConversation(peer);
        if (conversation != null) {
            conversation.removeMessage(message.getMsgId());
        }
    }

    /**
     * 删除客服会话里最后一条消息
     */
    public static void deleteLastMessage() {
        // The conversation id is the stored "serverId" value. When that conversation does not
        // exist or has no last message, nothing is removed.
        EMConversation conversation = EmChatUtils.getEMClient().chatManager().getConversation(StorageManagerUtil.getDefault("serverId", ""));
        if (conversation != null && conversation.getLastMessage() != null) {
            conversation.removeMessage(conversation.getLastMessage().getMsgId());
        }
    }

    /**
     * 导入一条from发给to的已读文本消息（不发送），存入本地会话
     */
    public static EMMessage importTextMessage(int chatType, String content, String to, String from) {
        // Built as a received message, marked read and SUCCESS, then stored with saveMessage. It
        // appears in local history without network traffic and without raising the unread count.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setChatType(IEmChatConfig.TransformationType(chatType));
        message.setFrom(from);
        message.setTo(to);
        message.setUnread(false);
        message.setStatus(EMMessage.Status.SUCCESS);
        message.addBody(new EMTextMessageBody(content));
        EmChatUtils.getEMClient().chatManager().saveMessage(message);
        return message;
    }
}
