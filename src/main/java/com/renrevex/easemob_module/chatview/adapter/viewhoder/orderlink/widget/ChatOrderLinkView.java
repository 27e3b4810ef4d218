/*
 * Chat row that shows an order card and a send-link button. initData reads the message's
 * androidOrderLink attribute as JSON, turns it into a ChatOrderBean, keeps it in orderBean and
 * hands it to the embedded order view. The button later sends that same bean through the chat
 * view's send message manager. When the attribute is missing, empty or not valid JSON, the row is
 * collapsed to zero height instead.
 */
package com.renrevex.easemob_module.chatview.adapter.viewhoder.orderlink.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.renrevex.base_library.utils.GsonUtil;
import com.renrevex.easemob_module.R;
import com.renrevex.easemob_module.chatui.choiceorderlist.widget.ChoiceChatOrderItemView;
import com.renrevex.easemob_module.chatview.adapter.view.IChatMessageView;
import com.renrevex.easemob_module.chatview.adapter.viewhoder.orderlink.bean.ChatOrderBean;
import com.renrevex.easemob_module.chatview.adapter.widget.ChatBaseView;
import com.renrevex.easemob_module.chatview.view.IServerChatView;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatOrderLinkView extends LinearLayout implements IChatMessageView {


    public ChatOrderLinkView(Context context) {
        super(context);
        initView();
    }

    public ChatOrderLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatOrderLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private ChoiceChatOrderItemView orderView;
    private TextView tvSendLink;

    private IServerChatView iServerChatView;
    private ChatOrderBean orderBean;

    private void initView() {

        // Inflates into this view itself, so the layout's children become direct children before
        // the findViewById lookups below.
        inflate(getContext(), R.layout.layout_mmh_chat_orderlink_item, this);

        orderView = (ChoiceChatOrderItemView) findViewById(R.id.order_View);

        tvSendLink = (TextView) findViewById(R.id.tv_send_link);

        setOrientation(LinearLayout.VERTICAL);
        setPadding(0, 0, 0, MMHDisplayHelper.dip2px(20));


        tvSendLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat view and its manager may both be absent, so a click before
                // setIServerChatView, or without a manager, does nothing.
                if (iServerChatView != null && iServerChatView.getSendMessageManager() != null) {
                    iServerChatView.getSendMessageManager().sendOrderMessage(orderBean);
                }
            }
        });


    }

    @Override
    public void initData(EMMessage message) {


        String msg_body = message.getStringAttribute("androidOrderLink", null);

        if (!TextUtils.isEmpty(msg_body)) {
            JSONObject jsonObject = null;
            try {
                // Building a JSONObject first makes malformed text fail with a JSONException,
                // which is handled below; its normalized string is then what Gson maps onto
                // ChatOrderBean.
                jsonObject = new JSONObject(msg_body);
                orderBean = GsonUtil.getBean(jsonObject.toString(), ChatOrderBean.class);
                orderView.initData(orderBean);
            } catch (JSONException e) {
                // A height of zero keeps the row in the list without showing a broken card.
                setLayoutParams(ChatBaseView.createLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
            }
        } else {
            setLayoutParams(ChatBaseView.createLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        }

    }

    @Override
    public void setIServerChatView(IServerChatView iServerChatView) {
        this.iServerChatView = iServerChatView;
    }
}
