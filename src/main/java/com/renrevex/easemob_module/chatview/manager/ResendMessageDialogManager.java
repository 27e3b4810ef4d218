/*
 * Asks the user to confirm resending a chat message in a centred dialog, and on confirm passes
 * that message to the chat view's send-message manager. The message is kept in a field between
 * showing the dialog and the confirm tap.
 */
package com.renrevex.easemob_module.chatview.manager;

import android.content.Context;
import android.view.Gravity;

import com.hyphenate.chat.EMMessage;
import com.renrevex.easemob_module.chatview.view.IServerChatView;
import com.renrevex.uikit_library.dialog.MMHDialog;
import com.renrevex.uikit_library.dialog.MMHDialogAction;

public class ResendMessageDialogManager {
    private IServerChatView iServerChatView;
    private Context mContext;

    public ResendMessageDialogManager(IServerChatView iServerChatView, Context context) {
        this.iServerChatView = iServerChatView;
        this.mContext = context;
    }

    /**
     * Holds the message from the latest showResendMessageDialog call. The confirm listener reads
     * this field when tapped, not when the dialog was built, so a second call before confirming
     * changes which message is resent.
     */
    private EMMessage emMessage;

    public void showResendMessageDialog(EMMessage emMessage) {
        this.emMessage = emMessage;

        MMHDialog.MessageDialogBuilder builder = new MMHDialog.MessageDialogBuilder(mContext)
                .setMessage("确定要重新发送这条消息吗？")
                .setMessageGravity(Gravity.CENTER)
                .setMessageMaxLines(2)
                .setMessageTextSize(16)
                .addAction("取消", 2, new MMHDialogAction.ActionListener() {
                    @Override
                    public void onClick(MMHDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", 0, new MMHDialogAction.ActionListener() {
                    @Override
                    public void onClick(MMHDialog dialog, int index) {
                        // The dialog is dismissed before resending, so it closes even when no chat
                        // view was given.
                        dialog.dismiss();
                        // Without a chat view, confirming only closes the dialog. With one,
                        // getSendMessageManager() is used without a null check.
                        if (iServerChatView != null)
                            iServerChatView.getSendMessageManager().reSendMessage(ResendMessageDialogManager.this.emMessage);
                    }
                });
        builder.create().show();
    }

}
