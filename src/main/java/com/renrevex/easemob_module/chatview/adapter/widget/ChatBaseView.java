/*
 * Common frame for a chat row: a timestamp header from its own layout plus one message view added
 * through addChatView. initData decides whether the timestamp shows. It then passes the message
 * and the chat view on to that message view, which is kept only if it implements IChatMessageView.
 * The message views also use the static helpers.
 */
package com.renrevex.easemob_module.chatview.adapter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.DateUtils;
import com.renrevex.easemob_module.R;
import com.renrevex.easemob_module.chatview.adapter.view.IChatMessageView;
import com.renrevex.easemob_module.chatview.view.IServerChatView;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

import java.util.Date;

/**
 * 聊天内容的公共布局
 */
public class ChatBaseView extends LinearLayout {

    private TextView timestamp;//创建时间布局

    private IChatMessageView iChatMessageView;

    public ChatBaseView(Context context) {
        super(context);
        initView();
    }

    public ChatBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }




    private void initView() {
        inflate(getContext(), R.layout.layout_mmh_chat_base_item_view, this);
        timestamp = (TextView) findViewById(R.id.tv_time);

        setOrientation(LinearLayout.VERTICAL);
        // Width is fixed to the screen width in pixels, using RecyclerView params so the frame
        // fits as a list item.
        setLayoutParams(new RecyclerView.LayoutParams(MMHDisplayHelper.getScreenWidth(), RecyclerView.LayoutParams.WRAP_CONTENT));

    }


    /**
     * 添加聊天内容
     *
     * @param chatView
     * @return
     */
    public ChatBaseView addChatView(View chatView) {

        // Views that don't implement IChatMessageView are dropped. If this is called more than
        // once, every qualifying view is added but only the last one receives data. Returns this
        // so creating and adding can be chained.
        if (chatView instanceof IChatMessageView) {
            addView(chatView);
            iChatMessageView = (IChatMessageView) chatView;
        }
        return this;
    }


    /**
     * 初始化数据
     *
     * @param message     当前数据
     * @param prevMessage 上一条数据
     * @param iServerChatView
     */
    public void initData(EMMessage message, EMMessage prevMessage, IServerChatView iServerChatView) {
        if (timestamp != null) {
            // The first message, or one more than five minutes after the previous one, gets a
            // visible timestamp; otherwise the header is hidden so nearby messages group together.
            if (prevMessage == null) {
                timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                timestamp.setVisibility(View.VISIBLE);
            } else {
                if (prevMessage != null && isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())) {
                    timestamp.setVisibility(View.GONE);
                } else {
                    timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                    timestamp.setVisibility(View.VISIBLE);
                }
            }
        }


        // Data is bound before the chat view is set, so message views can't rely on
        // iServerChatView inside initData; their click handlers read it later.
        if(iChatMessageView!=null){
            iChatMessageView.initData(message);
            iChatMessageView.setIServerChatView(iServerChatView);
        }

    }


    //可用于外层调用
    public static LinearLayout.LayoutParams createLayoutParams(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }


    //两个时间是否在5分钟内
    public static boolean isCloseEnough(long time, long otherTime) {
        // Uses the absolute difference in milliseconds, so argument order doesn't matter. For
        // example, 299000 ms apart is close and hides the header, while exactly 300000 is not.
        long diff = time - otherTime;
        if (diff < 0L) {
            diff = -diff;
        }

        return diff < 300000L;
    }
}
