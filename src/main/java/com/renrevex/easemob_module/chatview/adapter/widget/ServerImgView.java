/*
 * Chat row that shows an image sent by the service side. initData hands the image body's width and
 * height to ChatImageSizeUtils, which reports a display size back through callSizeBack. It also
 * loads the remote image into the content view with rounded corners. A message without an image
 * body collapses the row to zero height. Tapping the image asks the chat view to show large
 * pictures, and a long press offers to delete the message.
 */
package com.renrevex.easemob_module.chatview.adapter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.renrevex.easemob_module.R;
import com.renrevex.easemob_module.chatview.adapter.utils.ChatImageSizeUtils;
import com.renrevex.easemob_module.chatview.adapter.view.IChatMessageView;
import com.renrevex.easemob_module.chatview.view.IServerChatView;
import com.renrevex.image_library.main.ImageCacheManager;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

public class ServerImgView extends LinearLayout implements IChatMessageView, ChatImageSizeUtils.OnImageSizeCall {

    public ServerImgView(Context context) {
        super(context);
        initView();
    }

    public ServerImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ServerImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private ImageView ivHeaderPic;
    private ImageView ivContent;
    private EMMessage emaMessage;
    private IServerChatView iServerChatView;
    private ChatImageSizeUtils chatImageSizeUtils;


    private void initView() {

        inflate(getContext(), R.layout.layout_mmh_chat_serverimg_item, this);

        ivHeaderPic = (ImageView) findViewById(R.id.iv_header_pic);
        ivContent = (ImageView) findViewById(R.id.iv_content);

        setOrientation(LinearLayout.HORIZONTAL);
        setPadding(0, 0, 0, MMHDisplayHelper.dip2px(20));


        ivContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iServerChatView != null) {
                    iServerChatView.lookBigPics(emaMessage);
                }
            }
        });

        ivContent.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (iServerChatView != null && iServerChatView.getDeleteDialogManager() != null) {
                    iServerChatView.getDeleteDialogManager().showDeleteDialog(emaMessage);

                }
                return true;
            }
        });

        // The size helper is created once and reports to this view, so every later initImageLayout
        // call resizes ivContent through callSizeBack.
        chatImageSizeUtils = new ChatImageSizeUtils(getContext());
        chatImageSizeUtils.setOnImageSizeCall(this);

    }


    @Override
    public void initData(EMMessage emaMessage) {
        this.emaMessage = emaMessage;
        // The instanceof check already excludes a null body; only image bodies are rendered.
        if (emaMessage != null && emaMessage.getBody() != null && emaMessage.getBody() instanceof EMImageMessageBody) {
            EMImageMessageBody body = (EMImageMessageBody) emaMessage.getBody();

            chatImageSizeUtils.initImageLayout(body.getWidth(), body.getHeight());

            // The image library's rounded-corner configuration is passed so the loaded picture
            // gets rounded corners.
            ImageCacheManager.showImage(getContext(), body.getRemoteUrl(), ivContent, ImageCacheManager.getRadiusConfiger(20));

        } else {
            setLayoutParams(ChatBaseView.createLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        }
    }

    @Override
    public void setIServerChatView(IServerChatView iServerChatView) {
        this.iServerChatView = iServerChatView;
    }


    @Override
    public void callSizeBack(int w, int h) {
        // w and h are used as pixel sizes. The new params replace any earlier size, so a reused
        // row takes the size of its current image.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, h);
        ivContent.setLayoutParams(layoutParams);
    }
}
