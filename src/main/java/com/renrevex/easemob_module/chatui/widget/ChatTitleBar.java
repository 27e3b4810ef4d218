/*
 * A chat screen's title bar that inflates its own layout and wires three buttons: back finishes
 * the host Activity, the phone icon dials the customer number, and the delete icon asks for
 * confirmation before calling the clear-message listener. The host must call init(Activity) before
 * the back or delete buttons are used, because both click handlers use that Activity.
 * setHasChatMessage decides whether the delete icon opens the dialog or only shows a toast. The
 * setters return this, so calls can be chained.
 */
package com.renrevex.easemob_module.chatui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrevex.base_library.utils.DeviceUtil;
import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.easemob_module.R;
import com.renrevex.easemob_module.utils.EmChatUtils;
import com.renrevex.uikit_library.dialog.MMHDialog;
import com.renrevex.uikit_library.dialog.MMHDialogAction;

public class ChatTitleBar extends FrameLayout {

    private View btTitleDividerLine;
    private TextView titleName;
    private TextView btTitleLeft;
    private ImageView ivMessageDelete;
    private ImageView ivPhone;
    /**
     * Null until init is called. Nothing guards it in the back and delete handlers.
     */
    private Activity activity;
    private OnRightClearMessageListener onRightClearMessageListener;
    /**
     * Starts as true, so the confirmation dialog appears until the host reports that there are no
     * messages.
     */
    private boolean isHasChatMessage = true;

    public ChatTitleBar(@NonNull Context context) {
        super(context);
        initView();
    }

    public ChatTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public ChatTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    /**
     * The layout is inflated with this view as the parent, so its children become direct children
     * here. Every findViewById call must come after the inflate, and initEvent must come after the
     * lookups, because it sets listeners on the fields found.
     */
    private void initView() {
        View.inflate(getContext(), R.layout.layout_chat_titlebar, this);
        btTitleLeft = findViewById(R.id.bt_title_left);
        titleName = findViewById(R.id.title_name);
        ivPhone = findViewById(R.id.iv_phone);
        ivMessageDelete = findViewById(R.id.iv_message_delete);
        btTitleDividerLine = findViewById(R.id.bt_title_divider_line);

        initEvent();
        setBackgroundColor(Color.WHITE);
    }

    private void initEvent() {
        btTitleLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the Activity stored by init, not the view's context.
                activity.finish();
            }
        });

        ivPhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the customer number from EmChatUtils on each click and passes it with the
                // context to DeviceUtil.readyCall.
                DeviceUtil.readyCall(getContext(), EmChatUtils.getCustomerTel(getContext()));
            }
        });

        ivMessageDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no messages, a toast is shown and no dialog is built, so the listener is
                // not reached.
                if (!isHasChatMessage){
                    ToastUtil.toast(getContext().getString(R.string.chat_no_message));
                    return;
                }
                // The dialog is built on the Activity from init. It has two actions, and only the
                // delete action reaches the listener.
                new MMHDialog.MessageDialogBuilder(activity)
                        .setMessage("是否清空所有聊天记录？")
                        .setMessageGravity(Gravity.CENTER)
                        .setMessageMaxLines(2)
                        .setMessageTextSize(16)
                        .addAction("取消", 2, new MMHDialogAction.ActionListener() {
                            @Override
                            public void onClick(MMHDialog dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .addAction("删除", 0, new MMHDialogAction.ActionListener() {
                            @Override
                            public void onClick(MMHDialog dialog, int which) {
                                // The dialog is dismissed first. The listener is optional, and
                                // without one, confirming only closes the dialog.
                                dialog.dismiss();
                                if (onRightClearMessageListener != null) {
                                    onRightClearMessageListener.clearMessage();
                                }
                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    /**
     * Stores the Activity used by the back and delete handlers and returns this for chaining.
     */
    public ChatTitleBar init(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * 设置名字
     *
     * @param title title
     * @return title
     */
    public ChatTitleBar setTitle(String title) {
        titleName.setText(title);
        return this;
    }

    /**
     * 设置删除Icon显示状态
     *
     * @param visible visible
     * @return title
     */
    public ChatTitleBar setMessageDeleteVisible(int visible) {
        // Expects one of View's visibility constants (VISIBLE, INVISIBLE or GONE), which go
        // straight to setVisibility.
        ivMessageDelete.setVisibility(visible);
        return this;
    }

    /**
     * 设置电话Icon显示状态
     *
     * @param visible visible
     * @return title
     */
    public ChatTitleBar setMessagePhoneVisible(int visible) {
        ivPhone.setVisibility(visible);
        return this;
    }

    /**
     * Only changes what the next delete click does. It does not hide the delete icon.
     */
    public void setHasChatMessage(boolean hasChatMessage) {
        isHasChatMessage = hasChatMessage;
    }

    public void setOnRightClearMessageListener(OnRightClearMessageListener onRightClearMessageListener) {
        this.onRightClearMessageListener = onRightClearMessageListener;
    }

    /**
     * Called only after the user confirms the delete action in the dialog.
     */
    public interface OnRightClearMessageListener {
        void clearMessage();
    }

}
