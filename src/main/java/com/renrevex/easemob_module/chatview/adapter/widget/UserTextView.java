/*
 * Renders a text message sent by the current user, aligned right with the user's avatar and a
 * send-status view. initView inflates the layout once and attaches copy, close-panel and link
 * handlers that read the emaMessage and iServerChatView fields when fired. initData binds each
 * message, sizes the row, refreshes the status and loads the avatar. Messages without a text body,
 * or with empty text, get a zero-height row.
 */
package com.renrevex.easemob_module.chatview.adapter.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.base_library.utils.DeviceUtil;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.base_module.utils.UserManager;
import com.renrevex.easemob_module.R;
import com.renrevex.easemob_module.chatview.adapter.view.IChatMessageView;
import com.renrevex.easemob_module.chatview.view.IServerChatView;
import com.renrevex.easemob_module.utils.SmileUtils;
import com.renrevex.image_library.main.ImageCacheManager;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.widget.MMHCircleImageView;
import com.renrevex.uikit_library.widget.textview.MMHLinkTextView;

/**
 *
 * 用户端文字消息
 */

public class UserTextView extends LinearLayout implements IChatMessageView {
    /**
     * Avatar size, 40dp square, used for both dimensions when loading the head picture.
     */
    private final int imgWidth = MMHDisplayHelper.dip2px(40);
    private MMHCircleImageView ivHeaderPic;
    private MMHLinkTextView tvContent;
    private ProgressStatusView progressView;
    private IServerChatView iServerChatView;
    /**
     * Currently bound message; the handlers created once in initView use it when an event fires.
     */
    private EMMessage emaMessage;

    public UserTextView(Context context) {
        super(context);
        initView();
    }

    public UserTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_mmh_chat_usertext_item, this);
        progressView = findViewById(R.id.progress_view);
        tvContent = findViewById(R.id.tv_content);
        ivHeaderPic = findViewById(R.id.iv_header_pic);
        setGravity(Gravity.RIGHT);
        setOrientation(LinearLayout.HORIZONTAL);
        // Left padding of 50dp stops long outgoing text from reaching the left edge; with right
        // gravity the bubble and avatar sit on the right.
        setPadding(MMHDisplayHelper.dip2px(50), 0, 0, MMHDisplayHelper.dip2px(20));
        tvContent.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (iServerChatView != null) {
                    iServerChatView.onLongClickCopy(tvContent, emaMessage);
                }

                // Consuming the long press keeps the click handler from closing the panel right
                // after the copy action starts.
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
                // URL and phone failures are logged inside the callback, so a bad link does not
                // throw out of the touch handling.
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
        // Set once at construction with GONE, so initData does not repeat it on each bind.
        progressView.setProgressBartvVisible(GONE);
    }

    @Override
    public void initData(EMMessage emaMessage) {
        this.emaMessage = emaMessage;
        if (emaMessage != null && emaMessage.getBody() != null && emaMessage.getBody() instanceof EMTextMessageBody) {
            EMTextMessageBody messageBody = (EMTextMessageBody) emaMessage.getBody();
            Spannable span = SmileUtils.getSmiledText(getContext(), messageBody.getMessage());
            tvContent.setText(span);
            if (TextUtils.isEmpty(messageBody.getMessage())) {
                setLayoutParams(ChatBaseView.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            } else {
                // Wrapping content restores a row that an earlier bind with empty or non-text
                // content collapsed to zero height.
                setLayoutParams(ChatBaseView.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Unlike in UserImgView, setIServerChatView here does not forward to progressView, so
            // progressView receives the listener only through this call and gets null if
            // setIServerChatView has not run first.
            progressView.initStatus(emaMessage, iServerChatView);

            // The avatar is the signed-in user's head picture from UserManager, with a bundled
            // default when it is empty.
            String headImg = UserManager.getHeadPic();
            if (TextUtils.isEmpty(headImg)) {
                ivHeaderPic.setImageResource(R.drawable.base_avatar_default);
            } else {
                ImageCacheManager.showImage(getContext(), headImg, imgWidth, imgWidth, ivHeaderPic, new int[0]);
            }

        } else {
            setLayoutParams(ChatBaseView.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
    }

    @Override
    public void setIServerChatView(IServerChatView iServerChatView) {
        this.iServerChatView = iServerChatView;
    }
}
