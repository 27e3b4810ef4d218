/*
 * Renders an image message sent by the current user, aligned right with the user's avatar and a
 * send-status view. initView inflates the layout, wires the tap and long-press handlers, and
 * registers this view as the size listener of a ChatImageSizeUtils. initData takes the display
 * size from the width and height stored in the message body or, when either is 0, from the bitmap
 * after loading the local file. callSizeBack then applies the computed size to the image view.
 * Messages without an image body collapse the row to zero height.
 */
package com.renrevex.easemob_module.chatview.adapter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.renrevex.base_module.utils.UserManager;
import com.renrevex.easemob_module.R;
import com.renrevex.easemob_module.chatview.adapter.utils.ChatImageSizeUtils;
import com.renrevex.easemob_module.chatview.adapter.view.IChatMessageView;
import com.renrevex.easemob_module.chatview.view.IServerChatView;
import com.renrevex.image_library.main.ImageCacheManager;
import com.renrevex.image_library.main.SimpleImageLoadingListener;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.widget.MMHCircleImageView;

/**
 *
 * 用户图片
 */

public class UserImgView extends LinearLayout implements IChatMessageView, ChatImageSizeUtils.OnImageSizeCall {
    /**
     * Avatar target size in pixels, 40dp for both width and height when loading the head picture.
     */
    private final int imgWidth = MMHDisplayHelper.dip2px(40);
    private MMHCircleImageView ivHeaderPic;
    private ImageView ivContent;
    private ProgressStatusView progressView;
    private IServerChatView iServerChatView;
    private EMMessage emaMessage;
    private ChatImageSizeUtils chatImageSizeUtils;

    public UserImgView(Context context) {
        super(context);
        initView();
    }

    public UserImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_mmh_chat_userimg_item, this);
        progressView = (ProgressStatusView) findViewById(R.id.progress_view);
        ivContent = findViewById(R.id.iv_content);
        ivHeaderPic = (MMHCircleImageView) findViewById(R.id.iv_header_pic);
        setGravity(Gravity.RIGHT);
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
                // The dialog manager is checked as well because iServerChatView may return none;
                // the long press is consumed either way, so no click follows.
                if (iServerChatView != null && iServerChatView.getDeleteDialogManager() != null) {
                    iServerChatView.getDeleteDialogManager().showDeleteDialog(emaMessage);
                }
                return true;
            }
        });
        chatImageSizeUtils = new ChatImageSizeUtils(getContext());
        chatImageSizeUtils.setOnImageSizeCall(this);
    }

    @Override
    public void initData(EMMessage emaMessage) {
        this.emaMessage = emaMessage;
        if (emaMessage != null && emaMessage.getBody() != null && emaMessage.getBody() instanceof EMImageMessageBody) {
            EMImageMessageBody messageBody = (EMImageMessageBody) emaMessage.getBody();
            // Captured so the asynchronous load callback can tell whether this view has since been
            // rebound to another message.
            final EMMessage loadingMessage = emaMessage;
            // A width or height of 0 in the body means the size is unknown, so the local image is
            // loaded first and measured; for example, a 1080x720 bitmap passes 1080 and 720 to
            // initImageLayout.
            if (messageBody.getWidth() == 0 || messageBody.getHeight() == 0) {
                ImageCacheManager.loadImage(getContext(), messageBody.getLocalUrl(), ImageCacheManager.getRadiusConfiger(20), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, Bitmap loadedImage) {
                        // Skips stale results: if the view was reused for another message before
                        // loading finished, the bitmap and its size are discarded rather than
                        // shown in the wrong row.
                        if (loadedImage != null && loadingMessage == UserImgView.this.emaMessage) {
                            int width = loadedImage.getWidth();
                            int height = loadedImage.getHeight();
                            chatImageSizeUtils.initImageLayout(width, height);
                            ivContent.setImageBitmap(loadedImage);
                        }
                    }
                });
            } else {
                int width = messageBody.getWidth();
                int height = messageBody.getHeight();
                chatImageSizeUtils.initImageLayout(width, height);
                // Here the layout is sized from the stored dimensions before loading, so the row
                // is sized before the image arrives.
                ImageCacheManager.showImageBySDcard(getContext(), messageBody.getLocalUrl(), ivContent, ImageCacheManager.getRadiusConfiger(20));
            }

            String headImg = UserManager.getHeadPic();
            if (TextUtils.isEmpty(headImg)) {
                ivHeaderPic.setImageResource(R.drawable.base_avatar_default);
            } else {
                ImageCacheManager.showImage(getContext(), headImg, imgWidth, imgWidth, ivHeaderPic, new int[0]);
            }
            // Passes iServerChatView as it stands now, which is null if setIServerChatView has not
            // run yet; setIServerChatView also forwards it to progressView later.
            progressView.initStatus(emaMessage, iServerChatView);
        } else {
            setLayoutParams(ChatBaseView.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
    }

    @Override
    public void setIServerChatView(IServerChatView iServerChatView) {
        this.iServerChatView = iServerChatView;
        if (progressView != null) {
            this.progressView.setiServerChatView(iServerChatView);
        }
    }

    @Override
    public void callSizeBack(int width, int height) {
        // The params class must match the parent of ivContent in the inflated layout.
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(width, height);
        ivContent.setLayoutParams(imgParams);
    }
}
