/*
 * Shows a goods card inside a chat row, with a button that sends that goods item as a message.
 * initData reads the JSON string in the message's "androidGoodsLink" attribute and converts it
 * into a ChatInfo through Gson. If that yields an item, initGoodsData fills the image, title and
 * price and stores the ChatInfo. Otherwise the view collapses to zero height. The send button
 * passes the stored ChatInfo to the send manager of the IServerChatView, so setIServerChatView
 * must be called before a tap can do anything.
 */
package com.renrevex.easemob_module.chatview.adapter.viewhoder.goodslink.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.renrevex.base_library.utils.GsonUtil;
import com.renrevex.easemob_module.R;
import com.renrevex.easemob_module.bean.ChatInfo;
import com.renrevex.easemob_module.chatview.adapter.view.IChatMessageView;
import com.renrevex.easemob_module.chatview.adapter.widget.ChatBaseView;
import com.renrevex.easemob_module.chatview.view.IServerChatView;
import com.renrevex.image_library.main.ImageCacheManager;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsLinkView extends LinearLayout implements IChatMessageView {
    private ImageView imageView;
    private TextView goodsTitle;
    private TextView goodsPrice;
    private TextView goodsOrigprice;
    private TextView tvSendLink;
    private IServerChatView iServerChatView;
    /**
     * Holds the card bound by the last successful initGoodsData call, and is null until then; the
     * send button sends this value.
     */
    private ChatInfo chatInfo;
    public GoodsLinkView(Context context) {
        super(context);
        initView();
    }

    public GoodsLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GoodsLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the item layout into this LinearLayout itself, so findViewById searches only this
     * card's children.
     */
    private void initView() {
        inflate(getContext(), R.layout.layout_mmh_chat_goodslink_item,this);
        imageView= (ImageView) findViewById(R.id.image_view);
        goodsTitle= (TextView) findViewById(R.id.goods_title);
        goodsPrice= (TextView) findViewById(R.id.goods_price);
        goodsOrigprice= (TextView) findViewById(R.id.goods_origprice);
        tvSendLink= (TextView) findViewById(R.id.tv_send_link);
        tvSendLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the chat view and its send manager are checked, because the chat view may
                // not have been injected yet.
                if(iServerChatView!=null&&iServerChatView.getSendMessageManager()!=null){
                    iServerChatView.getSendMessageManager().sendGoodsMessage(chatInfo);
                }
            }
        });

        setOrientation(VERTICAL);
        // Adds 20dp of bottom padding to space this card from the next chat row.
        setPadding(0,0,0,MMHDisplayHelper.dip2px(20));
    }

    @Override
    public void initData(EMMessage emaMessage) {
        // This local variable hides the field, so a failed parse never overwrites the last bound
        // card.
        ChatInfo chatInfo = null;
        String androidGoodsLink=emaMessage.getStringAttribute("androidGoodsLink",null);

        if(!TextUtils.isEmpty(androidGoodsLink)){
            try {
                // Parsing first with JSONObject rejects malformed text through JSONException
                // before Gson sees it; toString then gives Gson normalized JSON.
                JSONObject jsonObject = new JSONObject(androidGoodsLink);
                String str=jsonObject.toString();
                chatInfo = GsonUtil.getBean(str,ChatInfo.class);
            } catch (JSONException e) {
                // After a parse error chatInfo is still null, so the check below also collapses
                // the view.
                setLayoutParams(ChatBaseView.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            }

            // A ChatInfo without an item has nothing to draw, so only a non-null item reaches
            // initGoodsData, which reads getItem.
            if(chatInfo!=null&&chatInfo.getItem()!=null){
                initGoodsData(chatInfo);
            }else{
                setLayoutParams(ChatBaseView.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            }

        }else{
            setLayoutParams(ChatBaseView.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }

    }

    @Override
    public void setIServerChatView(IServerChatView chatView) {
        iServerChatView=chatView;
    }

    private void initGoodsData(ChatInfo bean){
        chatInfo=bean;
        ImageCacheManager.showImage(getContext(),bean.getItem().getImg_url(),imageView);
        goodsTitle.setText(bean.getItem().getDesc());
        // The price text gets a yuan sign in front; for example, a price of "59.9" shows as
        // "¥59.9".
        goodsPrice.setText("¥"+bean.getItem().getPrice());
    }
}
