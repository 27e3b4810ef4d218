/*
 * Shows an order message sent by the user, right-aligned with the user's avatar and a
 * delivery-status view. initData reads the message's "msgtype" attribute as JSON and maps its
 * "order" object to a ChatOrderBean. It then binds ChatOrderItemView and the status view. If any
 * step fails, the row collapses to zero height. The EMMessage and IServerChatView stored in fields
 * are shared with the long-press handler and with progressView. For that reason setIServerChatView
 * should run before initData.
 */
package com.renrevex.easemob_module.chatview.adapter.viewhoder.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;
import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.base_library.utils.GsonUtil;
import com.renrevex.base_module.utils.UserManager;
import com.renrevex.easemob_module.R;
import com.renrevex.easemob_module.chatview.adapter.view.IChatMessageView;
import com.renrevex.easemob_module.chatview.adapter.viewhoder.orderlink.bean.ChatOrderBean;
import com.renrevex.easemob_module.chatview.adapter.widget.ChatBaseView;
import com.renrevex.easemob_module.chatview.adapter.widget.ProgressStatusView;
import com.renrevex.easemob_module.chatview.view.IServerChatView;
import com.renrevex.image_library.main.ImageCacheManager;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.widget.MMHCircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class UserOrderView extends LinearLayout implements IChatMessageView {
    private ChatOrderItemView orderContent;
    private MMHCircleImageView ivHeaderPic;
    private ProgressStatusView progressView;
    private IServerChatView iServerChatView;
    private EMMessage emaMessage;
    /**
     * Receives the part of the order title after the colon; it is not cleared between binds, so a
     * title without exactly one colon leaves the previous value in place.
     */
    private String orderNo;
    /**
     * Converts 40dp to pixels once and uses it as both the width and the height when loading the
     * avatar.
     */
    private final int imgWidth=MMHDisplayHelper.dip2px(40);
    public UserOrderView(Context context) {
        super(context);
        initView();
    }

    public UserOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_mmh_chat_userorder_item,this);
        progressView= (ProgressStatusView) findViewById(R.id.progress_view);
        orderContent= (ChatOrderItemView) findViewById(R.id.order_content);
        ivHeaderPic= (MMHCircleImageView) findViewById(R.id.iv_header_pic);
        setGravity(Gravity.RIGHT);
        setOrientation(HORIZONTAL);
        // The 50dp left padding, together with right gravity, keeps the user's bubble pushed to
        // the right side.
        setPadding(MMHDisplayHelper.dip2px(50),0,0,MMHDisplayHelper.dip2px(20));
        // A long press opens the delete dialog for the message stored by the last initData.
        // Returning true consumes the event, so no click follows.
        orderContent.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(iServerChatView!=null&&iServerChatView.getDeleteDialogManager()!=null) {
                    iServerChatView.getDeleteDialogManager().showDeleteDialog(emaMessage);
                }
                return true;
            }
        });


        orderContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        progressView.setProgressBartvVisible(View.GONE);
    }

    @Override
    public void initData(EMMessage emaMessage) {
        // The message is stored before the null check, so the long-press handler always sees the
        // latest bind, even a null one.
        this.emaMessage=emaMessage;
        if(emaMessage!=null){
            ChatOrderBean chatOrderBean=null;
            String msgtype = emaMessage.getStringAttribute("msgtype", null);
            if(!TextUtils.isEmpty(msgtype)){
                JSONObject jsonObject = null;
                try {
                    // A parse failure is only logged; jsonObject stays null, and the row then
                    // collapses in the else branch below.
                    jsonObject = new JSONObject(msgtype);
                } catch (JSONException e) {
                    LogUtil.e(e);
                }

                // isNull is true both for a missing "order" key and for a JSON null, and both
                // cases collapse the row.
                if(jsonObject!=null&&!jsonObject.isNull("order")){
                    try {
                        // getJSONObject throws if "order" is not an object; the bean then stays
                        // null and the row collapses.
                        String order = jsonObject.getJSONObject("order").toString();
                        chatOrderBean= GsonUtil.getBean(order, ChatOrderBean.class);
                    } catch (JSONException e) {
                        LogUtil.e(e);
                    }

                    if(chatOrderBean!=null){
                        String order_title = chatOrderBean.getOrder_title();
                        if(order_title!=null&&order_title.contains(":")){
                            String[] strings = order_title.split(":");
                            // Only a split into exactly two parts sets orderNo. For example,
                            // "Order:123" gives "123", while "a:b:c" gives three parts and leaves
                            // orderNo as it was.
                            if(strings.length==2){
                                orderNo=strings[1];
                            }
                        }
                        // Height is set back to wrap content because an earlier bind of this view
                        // may have collapsed it to 0.
                        setLayoutParams(ChatBaseView.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        orderContent.initData(chatOrderBean);

                        // The status view receives the current chat view, which is null if
                        // setIServerChatView has not run yet.
                        progressView.initStatus(emaMessage,iServerChatView);
                    }else{
                        setLayoutParams(ChatBaseView.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                    }

                }else{
                    setLayoutParams(ChatBaseView.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                }
            }else{
                setLayoutParams(ChatBaseView.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            }

            // The avatar is loaded even when the row collapsed; an empty head picture falls back
            // to the default avatar drawable.
            String headPic = UserManager.getHeadPic();
            if(TextUtils.isEmpty(headPic)){
                ivHeaderPic.setImageResource(R.drawable.base_avatar_default);
            }else{
                ImageCacheManager.showImage(getContext(),headPic,imgWidth,imgWidth,ivHeaderPic);
            }


        }else{
            // A null message collapses the row and skips the avatar entirely.
            setLayoutParams(ChatBaseView.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }

    }

    @Override
    public void setIServerChatView(IServerChatView chatView) {
        iServerChatView=chatView;
    }
}
