/*
 * Shows a centred confirmation dialog for deleting one chat message. If the user confirms,
 * deletion goes through the chat view's send manager, which removes the message from the list and
 * from local storage. Cancel only closes the dialog.
 */
package com.renrevex.easemob_module.chatview.manager;

import android.content.Context;
import android.view.Gravity;

import com.hyphenate.chat.EMMessage;
import com.renrevex.easemob_module.chatview.view.IServerChatView;
import com.renrevex.uikit_library.dialog.MMHDialog;
import com.renrevex.uikit_library.dialog.MMHDialogAction;

public class DeleteDialogManager {
    private IServerChatView iServerChatView;
    private Context mContext;
    private EMMessage emMessage;

    public DeleteDialogManager(IServerChatView ichatView, Context mContext) {
        this.iServerChatView = ichatView;
        this.mContext = mContext;
    }

    public void showDeleteDialog(EMMessage emMessage) {
        // The listener reads the target message from this field when the confirm button is
        // clicked, not when the dialog is built, so calling showDeleteDialog again before
        // confirming changes which message is deleted.
        this.emMessage = emMessage;
        MMHDialog.MessageDialogBuilder builder = new MMHDialog.MessageDialogBuilder(mContext);
        final MMHDialog mmhDialog = builder.setMessage("确定要删除这条消息吗？")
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
                        // The dialog is closed first, so it is already gone even if the deletion
                        // that follows fails.
                        dialog.dismiss();
                        if (iServerChatView != null) {
                            iServerChatView.getSendMessageManager().deleteMessage(DeleteDialogManager.this.emMessage);
                        }
                    }
                }).create();
        mmhDialog.show();


    }
}
