/*
 * Contract for a chat message row view: bind one EMMessage, and receive the host chat view it
 * calls back into.
 */
package com.renrevex.easemob_module.chatview.adapter.view;

import com.hyphenate.chat.EMMessage;
import com.renrevex.easemob_module.chatview.view.IServerChatView;

/**
 * 此类为所有消息类型视图的接口
 */
public interface IChatMessageView {

    void initData(EMMessage emaMessage);

    void setIServerChatView(IServerChatView iServerChatView);
}
