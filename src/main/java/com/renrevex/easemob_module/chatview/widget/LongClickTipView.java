package com.renrevex.easemob_module.chatview.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.renrevex.base_library.utils.ClipboardUtil;
import com.renrevex.easemob_module.R;
import com.renrevex.easemob_module.chatview.view.IServerChatView;
import com.renrevex.uikit_library.widget.CustomPopWindow;

/**
 * Popup content for a long-pressed chat message, with copy and delete entries. Before the user
 * taps, the caller hands over the message and chat view through setEmMessage and the popup through
 * setCustomPopWindow. Copy puts the text of a text message on the clipboard. Delete passes the
 * message to the send-message manager. Both then dismiss the popup if one was set.
 */
public class LongClickTipView extends LinearLayout {

    private LinearLayout lilHeader;
    private TextView tvCopy;
    private TextView tvDelete;
    /**
     * Set only through setEmMessage and kept until its next call, so a reused view acts on the
     * last message given.
     */
    private EMMessage emMessage;
    private CustomPopWindow customPopWindow;
    private IServerChatView iServerChatView;

    public LongClickTipView(Context context) {
        super(context);
        initView();
    }

    public LongClickTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LongClickTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_mmh_chat_longclick_view, this);

        lilHeader = (LinearLayout) findViewById(R.id.lil_header);

        tvCopy = (TextView) findViewById(R.id.tv_copy);

        tvDelete = (TextView) findViewById(R.id.tv_delete);

        initEvent();

        setOrientation(VERTICAL);
    }

    private void initEvent() {
        tvCopy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-text bodies and empty text copy nothing, but the popup below is still
                // dismissed.
                if (emMessage != null) {
                    if (emMessage.getBody() != null
                            && emMessage.getBody() instanceof EMTextMessageBody) {
                        EMTextMessageBody emTextMessageBody = (EMTextMessageBody) emMessage.getBody();
                        if (!TextUtils.isEmpty(emTextMessageBody.getMessage())) {
                            ClipboardUtil.setContent(emTextMessageBody.getMessage());
                        }
                    }
                }
                // Runs whatever the copy did, so any tap on copy closes the popup.
                if (customPopWindow != null)
                    customPopWindow.dissmiss();
            }
        });

        tvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete is skipped when no chat view or manager has been set; the popup still
                // closes.
                if (iServerChatView != null && iServerChatView.getSendMessageManager() != null)
                    iServerChatView.getSendMessageManager().deleteMessage(emMessage);
                if (customPopWindow != null)
                    customPopWindow.dissmiss();

            }
        });
    }

    /**
     * Call this for each message before the view is shown, since both click handlers read these
     * fields at tap time.
     */
    public void setEmMessage(EMMessage emMessage, IServerChatView iServerChatView) {
        this.emMessage = emMessage;
        this.iServerChatView = iServerChatView;
    }

    /**
     * Without a popup set, both actions still run but nothing closes the popup.
     */
    public void setCustomPopWindow(CustomPopWindow customPopWindow) {
        this.customPopWindow = customPopWindow;
    }
}
