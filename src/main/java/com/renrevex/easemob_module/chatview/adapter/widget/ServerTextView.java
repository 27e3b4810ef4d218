/*
 * Renders one incoming text chat message as a horizontal row: initView inflates the layout once
 * and wires the click handlers, then initData binds each message and sizes the row. The handlers
 * read the emaMessage and iServerChatView fields when they fire, so setIServerChatView and
 * initData can run after construction and again when the view is reused for another message. Rows
 * without a text body, or with empty text, are requested at zero height.
 */
package com.renrevex.easemob_module.chatview.adapter.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.base_library.utils.DeviceUtil;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.easemob_module.R;
import com.renrevex.easemob_module.chatview.adapter.view.IChatMessageView;
import com.renrevex.easemob_module.chatview.view.IServerChatView;
import com.renrevex.easemob_module.utils.SmileUtils;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.widget.textview.MMHLinkTextView;

/**
 *
 * 服务端文字消息
 */

public class ServerTextView extends LinearLayout implements IChatMessageView {
    private ImageView ivHeaderPic;
    private MMHLinkTextView tvContent;
    private IServerChatView iServerChatView;
    /**
     * Last message passed to initData; the listeners built once in initView read this field when
     * tapped, so they act on whichever message is bound at that moment.
     */
    private EMMessage emaMessage;

    public ServerTextView(Context context) {
        super(context);
        initView();
    }

    public ServerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ServerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_mmh_chat_servertext_item, this);
        ivHeaderPic = findViewById(R.id.iv_header_pic);
        tvContent = findViewById(R.id.tv_content);
        setOrientation(LinearLayout.HORIZONTAL);
        // Right padding keeps incoming text away from the right edge; bottom padding spaces
        // consecutive rows.
        setPadding(0, 0, MMHDisplayHelper.dip2px(60), MMHDisplayHelper.dip2px(20));
        tvContent.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (iServerChatView != null) {
                    iServerChatView.onLongClickCopy(tvContent, emaMessage);
                }

                // Returning true consumes the long press, so the click handler below does not also
                // fire after the copy action.
                return true;
            }
        });
        tvContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iServerChatView != null) {
                    iServerChatView.closePannel();
                }
            }
        });
        tvContent.setOnLinkClickListener(new MMHLinkTextView.OnLinkClickListener() {
            @Override
            public void onMailLinkClick(String linkText) {

            }

            @Override
            public void onWebUrlLinkClick(String url) {
                // Failures from opening the URL or starting the call are logged instead of
                // escaping the click callback, where they would crash the app.
                try {
                    AppJumpUtil.jumpH5(getContext(), url);
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }

            @Override
            public void onTelLinkClick(String phoneNumber) {
                try {
                    DeviceUtil.readyCall(getContext(), phoneNumber);
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }

            @Override
            public void onBracketsLinkClick(String linkText) {

            }
        });
    }

    @Override
    public void initData(EMMessage emaMessage) {
        this.emaMessage = emaMessage;
        // Missing or non-text bodies fall to the else branch and collapse the row.
        if (emaMessage != null && emaMessage.getBody() != null && emaMessage.getBody() instanceof EMTextMessageBody) {
            EMTextMessageBody messageBody = (EMTextMessageBody) emaMessage.getBody();
            Spannable span = SmileUtils.getSmiledText(getContext(), messageBody.getMessage());
            tvContent.setText(span);
            // An empty message still gets setText, but the row is requested at zero height; a
            // non-empty one wraps its content, which also restores a row that an earlier bind
            // collapsed when the view is reused.
            if (TextUtils.isEmpty(messageBody.getMessage())) {
                setLayoutParams(ChatBaseView.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            }else{
                setLayoutParams(ChatBaseView.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }else{
            setLayoutParams(ChatBaseView.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
    }

    @Override
    public void setIServerChatView(IServerChatView iServerChatView) {
        this.iServerChatView = iServerChatView;
    }
}
