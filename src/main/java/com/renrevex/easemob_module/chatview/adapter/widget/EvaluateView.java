/*
 * Chat row that invites the user to rate the service. initData reads the message's weichat
 * attribute as JSON into a ChatEvaluationBean. When that bean has ctrlArgs, it keeps the service
 * session and invite ids and shows the row; otherwise the row collapses to zero height. Tapping
 * the content opens a rating dialog whose result comes back through serverCallBack, which sends an
 * evaluation message with the kept message, the rating, the text and both ids. A long press offers
 * to delete the message.
 */
package com.renrevex.easemob_module.chatview.adapter.widget;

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
import com.renrevex.easemob_module.bean.ChatEvaluationBean;
import com.renrevex.easemob_module.chatui.goodstracelist.config.IServerValationCallBack;
import com.renrevex.easemob_module.chatui.goodstracelist.dialog.ServerValationDialog;
import com.renrevex.easemob_module.chatview.adapter.view.IChatMessageView;
import com.renrevex.easemob_module.chatview.view.IServerChatView;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateView extends LinearLayout implements IChatMessageView, IServerValationCallBack {

    private ImageView ivHeaderPic;
    private LinearLayout lilContent;
    private TextView tvTitle;
    private TextView tvEvaluate;
    private View viewDevide;
    /**
     * Set through setIServerChatView after each bind; sending, deleting and the dialog callback
     * all go through it.
     */
    private IServerChatView iServerChatView;

    public EvaluateView(Context context) {
        super(context);
        initView();
    }

    public EvaluateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EvaluateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private ServerValationDialog serverValationDialog;
    private EMMessage emaMessage;
    private String serviceSessionId;
    private String inviteId;

    private void initView() {

        inflate(getContext(), R.layout.layout_mmh_chat_evaluate_item, this);

        ivHeaderPic = (ImageView) findViewById(R.id.iv_header_pic);
        lilContent = (LinearLayout) findViewById(R.id.lil_content);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvEvaluate = (TextView) findViewById(R.id.tv_evaluate);
        viewDevide = findViewById(R.id.view_devide);

        setOrientation(LinearLayout.HORIZONTAL);
        setPadding(0, 0, MMHDisplayHelper.dip2px(60), MMHDisplayHelper.dip2px(20));

        // Created once with this view as the callback target, so its result lands in
        // serverCallBack.
        serverValationDialog = new ServerValationDialog(getContext(), this);

        lilContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (serverValationDialog != null) {
                    serverValationDialog.show();
                }
            }
        });

        lilContent.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Returning true consumes the long press even when no delete manager exists, so
                // the click listener doesn't also fire.
                if (iServerChatView != null && iServerChatView.getDeleteDialogManager() != null) {
                    iServerChatView.getDeleteDialogManager().showDeleteDialog(emaMessage);

                }
                return true;
            }
        });

    }


    @Override
    public void initData(EMMessage message) {
        // The message is stored before any checks, so the delete dialog and the evaluation message
        // refer to the current row even when it is collapsed.
        this.emaMessage = message;
        if (message != null) {

            String ms_body = message.getStringAttribute("weichat", null);
            if (!TextUtils.isEmpty(ms_body)) {
                ChatEvaluationBean chatEvaluationBean = null;
                // A malformed body is only logged; chatEvaluationBean then stays null and the row
                // collapses below.
                try {
                    JSONObject jsonObject = new JSONObject(ms_body);

                    chatEvaluationBean = GsonUtil.getBean(jsonObject.toString(), ChatEvaluationBean.class);
                } catch (JSONException e) {
                    LogUtil.e(e);
                }

                if (chatEvaluationBean != null && chatEvaluationBean.getCtrlArgs() != null) {
                    serviceSessionId = chatEvaluationBean.getCtrlArgs().getServiceSessionId();
                    inviteId = chatEvaluationBean.getCtrlArgs().getInviteId();
                    // The row is explicitly set back to wrap content here, so a row collapsed for
                    // an earlier message shows again when it is reused for a valid one.
                    setLayoutParams(ChatBaseView.createLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                } else {
                    setLayoutParams(ChatBaseView.createLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
                }
            } else {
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


    @Override
    public void serverCallBack(int valation, String content) {
        if (iServerChatView != null) {
            iServerChatView.getSendMessageManager().sendEvaluationMessage(emaMessage, String.valueOf(valation), content, serviceSessionId, inviteId);
        }
    }
}
