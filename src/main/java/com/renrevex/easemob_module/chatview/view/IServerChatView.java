/*
 * Link from the chat widgets back to the screen hosting them: its send-message, delete and resend
 * managers, panel closing, image viewing, UI-thread posting and copy on long press.
 */
package com.renrevex.easemob_module.chatview.view;

import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.renrevex.easemob_module.chatview.manager.DeleteDialogManager;
import com.renrevex.easemob_module.chatview.manager.MmHSendMessageManager;
import com.renrevex.easemob_module.chatview.manager.ResendMessageDialogManager;

public interface IServerChatView {

    /**
     * ResendMessageDialogManager and MmHChatBottomView call methods on the result without checking
     * it for null.
     */
    MmHSendMessageManager getSendMessageManager();

    void closePannel();

    DeleteDialogManager getDeleteDialogManager();

    ResendMessageDialogManager getResendMessageDialogManager();

    void lookBigPics(EMMessage message);

    void runOnUiThread(Runnable runnable);

    void onLongClickCopy(View view, EMMessage emMessage);


}
