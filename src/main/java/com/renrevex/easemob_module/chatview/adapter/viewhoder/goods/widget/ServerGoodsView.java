/*
 * Renders a goods card that the service side sent, inside a chat row. initData reads the message's
 * "msgtype" string attribute as JSON and takes the first entry of news.articles. It maps that
 * entry to a ReceiveGoods object, then fills the card from it and puts its header into the title.
 * At every failure point the whole row is collapsed to height 0 through
 * ChatBaseView.createLayoutParams, so an unreadable message shows nothing. setIServerChatView
 * supplies the host, which the long-press handler reads later.
 */
package com.renrevex.easemob_module.chatview.adapter.viewhoder.goods.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.base_library.utils.GsonUtil;
import com.renrevex.easemob_module.R;
import com.renrevex.easemob_module.bean.ReceiveGoods;
import com.renrevex.easemob_module.chatview.adapter.view.IChatMessageView;
import com.renrevex.easemob_module.chatview.adapter.widget.ChatBaseView;
import com.renrevex.easemob_module.chatview.view.IServerChatView;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 聊天商品样式
 */
public class ServerGoodsView extends LinearLayout implements IChatMessageView {

    private ChatGoodsView chatGoodsView;
    private ImageView ivHeaderPic;
    private TextView tvTitle;
    private EMMessage emaMessage;
    private IServerChatView iServerChatView;

    public ServerGoodsView(Context context) {
        super(context);
        initView();
    }

    public ServerGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ServerGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        View.inflate(getContext(), R.layout.layout_mmh_chat_servergoods_item, this);
        ivHeaderPic = findViewById(R.id.iv_header_pic);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        chatGoodsView = findViewById(R.id.chat_goods_view);
        setOrientation(HORIZONTAL);
        // 60dp of right padding keeps the server card from reaching the right edge, and 20dp at
        // the bottom spaces the rows apart.
        setPadding(0, 0, MMHDisplayHelper.dip2px(60), MMHDisplayHelper.dip2px(20));
        // A long press asks the host's delete dialog manager to offer deleting the bound message.
        // Nothing happens if the host or its manager is missing.
        chatGoodsView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (iServerChatView != null && iServerChatView.getDeleteDialogManager() != null) {
                    iServerChatView.getDeleteDialogManager().showDeleteDialog(emaMessage);
                }
                // Returning true consumes the long press, so it is not passed on as a normal
                // click.
                return true;
            }
        });
    }

    @Override
    public void initData(EMMessage emaMessage) {
        this.emaMessage = emaMessage;
        if (emaMessage != null) {
            // A null default means a message without this attribute is treated the same as an
            // empty one, and the row collapses.
            String msgJson = emaMessage.getStringAttribute("msgtype", null);
            if (TextUtils.isEmpty(msgJson)) {
                setLayoutParams(ChatBaseView.createLayoutParams(LayoutParams.MATCH_PARENT, 0));
            } else {
                JSONObject newsJsonObj = null;
                try {
                    JSONObject jsonObject = new JSONObject(msgJson);
                    // A parse failure, or a missing or non-object "news" key, throws
                    // JSONException. The exception is logged and newsJsonObj stays null, which
                    // leads to the collapse below.
                    newsJsonObj = jsonObject.getJSONObject("news");
                } catch (JSONException e) {
                    LogUtil.e(e);
                }
                // isNull is true when "articles" is absent or is JSON null. Either case hides the
                // row.
                if (newsJsonObj == null || newsJsonObj.isNull("articles")) {
                    setLayoutParams(ChatBaseView.createLayoutParams(LayoutParams.MATCH_PARENT, 0));
                } else {
                    ReceiveGoods receiveGoods = null;
                    try {
                        // Only articles[0] is used, and any further articles are ignored. An empty
                        // array or a non-array value makes getJSONArray or get(0) throw
                        // JSONException. That leaves receiveGoods null, and the row collapses. For
                        // example, {"news":{"articles":[]}} hides the row.
                        receiveGoods = GsonUtil.getBean(newsJsonObj.getJSONArray("articles").get(0).toString(), ReceiveGoods.class);
                    } catch (JSONException e) {
                        LogUtil.e(e);
                    }
                    if (receiveGoods != null) {
                        chatGoodsView.initGoodsView(receiveGoods.cloneChatGoodsInfo());
                        tvTitle.setText(receiveGoods.header);
                    } else {
                        // Reached when the first article could not be mapped to ReceiveGoods.
                        setLayoutParams(ChatBaseView.createLayoutParams(LayoutParams.MATCH_PARENT, 0));
                    }
                }
            }
        } else {
            // A null message also collapses the row. The null was still stored above, so a later
            // long press passes null to the delete dialog.
            setLayoutParams(ChatBaseView.createLayoutParams(LayoutParams.MATCH_PARENT, 0));
        }
    }

    @Override
    public void setIServerChatView(IServerChatView iServerChatView) {
        this.iServerChatView = iServerChatView;
    }
}
