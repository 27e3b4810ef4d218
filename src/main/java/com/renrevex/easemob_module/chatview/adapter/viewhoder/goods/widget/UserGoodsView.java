/*
 * Renders a goods card that the current user sent, aligned right with the user's avatar and a
 * send-status view. initData reads the "msgtype" string attribute as JSON and maps its "track"
 * object to ChatGoodsInfo. On success it restores a wrap-content height, fills the card and starts
 * the status view. Any missing or unreadable part collapses the row to height 0 instead.
 * setIServerChatView should be called before initData, because the status view receives the host
 * at bind time.
 */
package com.renrevex.easemob_module.chatview.adapter.viewhoder.goods.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;
import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.base_library.utils.GsonUtil;
import com.renrevex.base_module.utils.UserManager;
import com.renrevex.easemob_module.R;
import com.renrevex.easemob_module.bean.ChatGoodsInfo;
import com.renrevex.easemob_module.chatview.adapter.view.IChatMessageView;
import com.renrevex.easemob_module.chatview.adapter.widget.ChatBaseView;
import com.renrevex.easemob_module.chatview.adapter.widget.ProgressStatusView;
import com.renrevex.easemob_module.chatview.view.IServerChatView;
import com.renrevex.image_library.main.ImageCacheManager;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.widget.MMHCircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 聊天商品样式
 */
public class UserGoodsView extends LinearLayout implements IChatMessageView {

    private ChatGoodsView chatGoodsView;
    private MMHCircleImageView ivHeaderPic;
    private EMMessage emaMessage;
    /**
     * The avatar's target size in pixels is 40dp, converted once for each instance when it is
     * built.
     */
    private final int imgWidth = MMHDisplayHelper.dip2px(40);
    private IServerChatView iServerChatView;
    private ProgressStatusView progressView;

    public UserGoodsView(Context context) {
        super(context);
        initView();
    }

    public UserGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        View.inflate(getContext(), R.layout.layout_mmh_chat_usergoods_item, this);
        progressView = findViewById(R.id.progress_view);
        chatGoodsView = findViewById(R.id.chat_goods_view);
        ivHeaderPic = (MMHCircleImageView) findViewById(R.id.iv_header_pic);
        setGravity(Gravity.RIGHT);
        setOrientation(HORIZONTAL);
        // 60dp of left padding and right gravity push the card to the right side, and 20dp at the
        // bottom separates the rows.
        setPadding(MMHDisplayHelper.dip2px(60), 0, 0, MMHDisplayHelper.dip2px(20));
        // A long press asks the host's delete dialog manager about the bound message, and
        // returning true consumes the event.
        chatGoodsView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (iServerChatView != null && iServerChatView.getDeleteDialogManager() != null) {
                    iServerChatView.getDeleteDialogManager().showDeleteDialog(emaMessage);
                }
                return true;
            }
        });
        // The status view's progress text is hidden once here. initData does not change it again.
        progressView.setProgressBartvVisible(View.GONE);
    }

    @Override
    public void initData(EMMessage emaMessage) {
        this.emaMessage = emaMessage;
        if (emaMessage != null) {
            // A missing attribute reads as null. TextUtils.isEmpty treats null and "" alike, and
            // both collapse the row.
            String msgJson = emaMessage.getStringAttribute("msgtype", null);
            ChatGoodsInfo chatGoodsInfo = null;

            if (TextUtils.isEmpty(msgJson)) {
                setLayoutParams(ChatBaseView.createLayoutParams(LayoutParams.MATCH_PARENT, 0));
            } else {
                JSONObject receiveGoods = null;
                try {
                    receiveGoods = new JSONObject(msgJson);
                } catch (JSONException e) {
                    LogUtil.e(e);
                }
                // isNull covers both an absent "track" key and one set to JSON null. A parse
                // failure leaves receiveGoods null and also hides the row.
                if (receiveGoods == null || receiveGoods.isNull("track")) {
                    setLayoutParams(ChatBaseView.createLayoutParams(LayoutParams.MATCH_PARENT, 0));
                } else {
                    try {
                        // If "track" is not an object, getJSONObject throws JSONException. The
                        // exception is logged and chatGoodsInfo stays null.
                        chatGoodsInfo = GsonUtil.getBean(receiveGoods.getJSONObject("track").toString(), ChatGoodsInfo.class);
                    } catch (JSONException e) {
                        LogUtil.e(e);
                    }

                    if (chatGoodsInfo != null) {
                        // The height is set back to WRAP_CONTENT here. A recycled row that an
                        // earlier message collapsed becomes visible again only on this path.
                        setLayoutParams(ChatBaseView.createLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                        chatGoodsView.initGoodsView(chatGoodsInfo);
                        // The status view gets the host that is current at this moment. A host set
                        // after initData will not reach it until the next bind.
                        progressView.initStatus(emaMessage, iServerChatView);
                    } else {
                        setLayoutParams(ChatBaseView.createLayoutParams(LayoutParams.MATCH_PARENT, 0));
                    }

                }
            }
            // The avatar is set whenever the message is non-null, even if the goods data collapsed
            // the row. An empty head-picture URL falls back to the default drawable.
            String headPic = UserManager.getHeadPic();
            if (!TextUtils.isEmpty(headPic)) {
                ImageCacheManager.showImage(getContext(), headPic, imgWidth, imgWidth, ivHeaderPic);
            } else {
                ivHeaderPic.setImageResource(R.drawable.base_avatar_default);
            }
        } else {
            // A null message hides the row and leaves the avatar and status view as they were.
            setLayoutParams(ChatBaseView.createLayoutParams(LayoutParams.MATCH_PARENT, 0));
        }
    }

    @Override
    public void setIServerChatView(IServerChatView iServerChatView) {
        this.iServerChatView = iServerChatView;
    }
}
