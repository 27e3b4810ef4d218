/*
 * Holds the chat type codes 1 to 3 and turns them into the Easemob SDK's message chat type and
 * conversation type. The tenant id and server address are read from string resources when the
 * class is first initialized, so AppGlobal.appContext must be set before then.
 */
package com.renrevex.easemob_module.config;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.renrevex.base_library.global.AppGlobal;
import com.renrevex.easemob_module.R;

public class IEmChatConfig {
    /**
     * 单聊类型
     */
    public static final int SINGLE_TYPE = 1;


    /**
     * 群聊类型
     */
    public static final int GROUP_TYPE = 2;


    /**
     * 聊天室类型
     */
    public static final int ROOM_TYPE = 3;

    /**
     * 租户id
     */
    public static final String EASEMOB_TENANTID = AppGlobal.appContext.getResources().getString(R.string.EASEMOB_TENANTID);
    /**
     * 环信服务器地址
     */
    public static final String EASEMOB_IM_SERVER = AppGlobal.appContext.getResources().getString(R.string.EASEMOB_IM_SERVER);


    /**
     * 类型转化
     */
    public static EMMessage.ChatType TransformationType(int conversationType) {
        EMMessage.ChatType type;
        // Case order does not matter in a switch; any code other than 2 or 3, such as 0, yields
        // Chat.
        switch (conversationType) {
            default:
                type = EMMessage.ChatType.Chat;
                break;
            case SINGLE_TYPE:
                type = EMMessage.ChatType.Chat;
                break;
            case GROUP_TYPE:
                type = EMMessage.ChatType.GroupChat;
                break;
            case ROOM_TYPE:
                type = EMMessage.ChatType.ChatRoom;
                break;
        }
        return type;
    }

    /**
     * 会话类型转化，未知类型按聊天室处理
     */
    public static EMConversation.EMConversationType getConversationType(int conversationType) {
        EMConversation.EMConversationType type;
        // Unlike TransformationType, an unknown code such as 0 maps here to ChatRoom rather than
        // Chat.
        if (conversationType == SINGLE_TYPE) {
            type = EMConversation.EMConversationType.Chat;
        } else if (conversationType == GROUP_TYPE) {
            type = EMConversation.EMConversationType.GroupChat;
        } else {
            type = EMConversation.EMConversationType.ChatRoom;
        }

        return type;
    }


}
