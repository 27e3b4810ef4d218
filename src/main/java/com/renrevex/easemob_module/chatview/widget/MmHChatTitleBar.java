/*
 * Chat screen title bar that inflates its own layout, wires three buttons and is configured
 * through chained setters. The back button finishes the Activity handed to init. The phone button
 * dials the customer number from EmChatUtils through DeviceUtil. The delete button asks the
 * registered OnRightClearMessageListener whether messages exist before it offers a confirm dialog
 * that calls clearMessage. init(Activity) must be called before the back or delete buttons are
 * tapped, because both use the stored activity.
 */
package com.renrevex.easemob_module.chatview.widget;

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

/**
 * 自定义聊天标题栏
 */
public class MmHChatTitleBar extends FrameLayout {
    private boolean isHasChatMessage = true;


    private TextView btTitleLeft;
    private TextView titleName;
    private ImageView ivPhone;
    private ImageView ivMessageDelete;
    private View btTitleDividerLine;

    /**
     * Stored by init and null until then, so the back click and the clear dialog both depend on
     * init having run first.
     */
    private Activity activity;

    public MmHChatTitleBar(@NonNull Context context) {
        super(context);
        initView();
    }

    public MmHChatTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MmHChatTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children to the bar, so the
        // findViewById lookups below must come after it.
        inflate(getContext(), R.layout.layout_chat_titlebar, this);
        btTitleLeft = findViewById(R.id.bt_title_left);
        titleName = findViewById(R.id.title_name);
        ivPhone = findViewById(R.id.iv_phone);
        ivMessageDelete = findViewById(R.id.iv_message_delete);
        btTitleDividerLine = findViewById(R.id.bt_title_divider_line);
        // Listeners are attached only after every view has been found, because initEvent
        // dereferences all of them.
        initEvent();
        setBackgroundColor(Color.WHITE);
    }

    private void initEvent() {
        btTitleLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        ivPhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceUtil.readyCall(getContext(), EmChatUtils.getCustomerTel(getContext()));//客服电话号

            }
        });

        ivMessageDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog needs both a listener and a true isHasMessage; with no listener or an
                // empty history the user only gets a toast.
                if (onRightClearMessageListener != null && onRightClearMessageListener.isHasMessage()) {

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
                                    dialog.dismiss();
                                    // Checked again because the listener can be replaced or set to
                                    // null between opening the dialog and tapping delete.
                                    if (onRightClearMessageListener != null) {
                                        onRightClearMessageListener.clearMessage();
                                    }
                                }
                            })
                            .create()
                            .show();

                } else {
                    ToastUtil.toast(getContext().getString(R.string.chat_no_message));
                }
            }
        });


    }


    /**
     * Returns this so the call can be chained with setTitle and the visibility setters.
     */
    public MmHChatTitleBar init(Activity activity) {
        this.activity = activity;
        return this;
    }

    public MmHChatTitleBar setTitle(String title) {
        titleName.setText(title);
        return this;
    }


    /**
     * 设置清空聊天记录按钮的可见性
     */
    public MmHChatTitleBar setMessageDeleteVisible(int visibility) {
        // Takes View.VISIBLE, INVISIBLE or GONE and passes it straight to the image view.
        ivMessageDelete.setVisibility(visibility);
        return this;
    }


    /**
     * 设置客服电话按钮的可见性
     */
    public MmHChatTitleBar setMessagePhoneVisible(int visibility) {
        ivPhone.setVisibility(visibility);
        return this;
    }


    public void setHasChatMessage(boolean hasChatMessage) {
        isHasChatMessage = hasChatMessage;
    }


    private OnRightClearMessageListener onRightClearMessageListener;

    /**
     * Accepts null, which makes the delete button fall back to the toast.
     */
    public void setOnRightClearMessageListener(OnRightClearMessageListener onRightClearMessageListener) {
        this.onRightClearMessageListener = onRightClearMessageListener;
    }

    /**
     * Supplied by the chat screen: isHasMessage decides whether the confirm dialog opens, and
     * clearMessage runs only after the user confirms deletion.
     */
    public interface OnRightClearMessageListener {

        boolean isHasMessage();

        void clearMessage();


    }


}
