/*
 * Chat input bar with a text field, an emoji button, an extension button that gives way to a send
 * button while text is present, and below them an expression panel and an extension panel.
 * Keyboard state comes from AndroidBug5497Workaround, registered in initData, which must be called
 * before sending or showing the keyboard works. While the keyboard is up, a panel button hides it
 * and records the wanted panel in upPannelType; the layout callback shows that panel once the
 * keyboard is gone. With the keyboard down, panels open and close by animating their height
 * between 0 and 200dp.
 */
package com.renrevex.easemob_module.chatview.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renrevex.easemob_module.R;
import com.renrevex.easemob_module.chatui.widget.PasteEditText;
import com.renrevex.easemob_module.chatview.view.IServerChatView;
import com.renrevex.easemob_module.chatview.widget.expression.ExpressionView;
import com.renrevex.uikit_library.util.AndroidBug5497Workaround;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.util.MMHKeyboardHelper;

public class MmHChatBottomView extends LinearLayout {
    private LinearLayout rlBottom;
    private FrameLayout edittextLayout;
    private PasteEditText etSendmessage;
    private View editLine;
    private ImageView ivEmoticonsNormal;
    private ImageButton btnExtensionPanel;
    private Button btnSend;
    private FrameLayout more;
    private ExpressionView expressionPannel;
    private ExtensionPanelView extensionPannel;
    /**
     * Text last used to update the buttons. The watcher compares against it so it only toggles
     * Send and the extension button when the text really changed.
     */
    private CharSequence oldSpan;


    public MmHChatBottomView(Context context) {
        super(context);
        initView();
    }

    public MmHChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MmHChatBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_mmh_emchat_bootomview, this);
        rlBottom = (LinearLayout) findViewById(R.id.rl_bottom);
        edittextLayout = (FrameLayout) findViewById(R.id.edittext_layout);
        etSendmessage = (PasteEditText) findViewById(R.id.et_sendmessage);
        editLine = findViewById(R.id.edit_line);
        ivEmoticonsNormal = (ImageView) findViewById(R.id.iv_emoticons_normal);
        btnExtensionPanel = (ImageButton) findViewById(R.id.btn_extension_panel);
        btnSend = (Button) findViewById(R.id.btn_send);
        more = (FrameLayout) findViewById(R.id.more);
        expressionPannel = (ExpressionView) findViewById(R.id.expression_pannel);
        extensionPannel = (ExtensionPanelView) findViewById(R.id.extension_pannel);

        initEvent();

        setOrientation(VERTICAL);

        // Computed before any animator exists, because the animators capture this value when first
        // built and animator() restores panel height to it.
        dp200 = MMHDisplayHelper.dip2px(200);

        expressionPannel.initData(etSendmessage);
        etSendmessage.addTextChangedListener(new TextWatcher() {
            // Text from the latest onTextChanged, read again in afterTextChanged.
            private CharSequence temp;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (btnSend == null) return;
                // Runs when no previous text is recorded or the text differs from it. Non-empty
                // text shows Send, hides the extension button and records the text; empty text
                // does the reverse and clears oldSpan. Example: typing the first character with
                // oldSpan null shows Send; clearing the field makes temp empty, so the extension
                // button returns.
                if (TextUtils.isEmpty(oldSpan) || (!TextUtils.isEmpty(oldSpan) && !temp.toString().equals(oldSpan.toString()))) {
                    if (!TextUtils.isEmpty(temp)) {
                        oldSpan = temp;
                        btnSend.setVisibility(VISIBLE);
                        btnExtensionPanel.setVisibility(GONE);
                    } else {
                        btnSend.setVisibility(GONE);
                        btnExtensionPanel.setVisibility(VISIBLE);
                        oldSpan = null;
                    }
                }
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截点击，避免穿透到下层
            }
        });

    }


    private void initEvent() {
        // Showing the keyboard is what hides an open panel, via initDefultView(false) in the
        // layout callback, so no panel is closed here directly.
        edittextLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBoomViewOpenListener != null)
                    onBoomViewOpenListener.onClose();

                showWord();
            }
        });

        ivEmoticonsNormal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Three cases. Panel hidden and keyboard down: show it at once, animating only if
                // the extension panel was also hidden; when switching panels, the area is already
                // 200dp tall. Keyboard up: hide it and set upPannelType to 1 so the layout
                // callback shows this panel after the keyboard closes. Panel already shown: bring
                // the keyboard back instead.
                if (expressionPannel.getVisibility() == GONE) {
                    if (onBoomViewOpenListener != null)
                        onBoomViewOpenListener.onOpen();

                    if (!isUpKeybord) {
                        //扩展面板关着时才播放展开动画
                        if (extensionPannel.getVisibility() == GONE) {
                            openExpressionAnimator();
                        }

                        expressionPannel.setVisibility(VISIBLE);
                        extensionPannel.setVisibility(GONE);
                    } else {
                        hideWord();
                        upPannelType = 1;
                    }

                } else {
                    if (onBoomViewOpenListener != null)
                        onBoomViewOpenListener.onClose();
                    showWord();
                }
            }
        });


        btnExtensionPanel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same three cases as the emoji button, recording upPannelType 2 for the extension
                // panel.
                if (extensionPannel.getVisibility() == GONE) {
                    if (onBoomViewOpenListener != null)
                        onBoomViewOpenListener.onOpen();

                    if (!isUpKeybord) {
                        //表情面板关着时才播放展开动画
                        if (expressionPannel.getVisibility() == GONE) {
                            openExtensionAnimator();
                        }


                        extensionPannel.setVisibility(VISIBLE);
                        expressionPannel.setVisibility(GONE);
                    } else {
                        hideWord();

                        upPannelType = 2;
                    }
                } else {
                    if (onBoomViewOpenListener != null)
                        onBoomViewOpenListener.onClose();
                    showWord();
                }
            }
        });

        btnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is skipped; text of only spaces is still sent.
                String s = etSendmessage.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    sendTextMessage(s);
                }
            }
        });
    }


    /**
     * With animation, only the one open panel is closed, its height going from 200dp to 0 before
     * both are hidden. If neither panel or both are visible, nothing happens. Without animation,
     * both are hidden at once.
     */
    public void initDefultView(boolean withAnimation) {
        if (withAnimation) {
            if (expressionPannel.getVisibility() == VISIBLE && extensionPannel.getVisibility() == GONE) {
                closeExpressionAnimator();
            }
            if (expressionPannel.getVisibility() == GONE && extensionPannel.getVisibility() == VISIBLE) {
                closeExtensionAnimator();
            }
        } else {
            expressionPannel.setVisibility(GONE);
            extensionPannel.setVisibility(GONE);
        }
    }


    private void hideWord() {
        MMHKeyboardHelper.hideKeyboard(activity);
    }

    private void showWord() {
        // Before initData sets the activity, tapping to type does not focus the field or show the
        // keyboard.
        if (activity != null) {
            etSendmessage.setFocusable(true);
            etSendmessage.setFocusableInTouchMode(true);
            etSendmessage.requestFocus();
            MMHKeyboardHelper.showKeyboard(etSendmessage);
        }
    }


    public void setPannelClickListener(ExtensionPanelView.IPannelClickListener pannelClickListener) {
        extensionPannel.setPannelClickListener(pannelClickListener);
    }

    private Activity activity;
    /**
     * Mirrors the last keyboard state reported by the layout callback; false until the first
     * report.
     */
    private boolean isUpKeybord;
    /**
     * Panel to show once the keyboard closes: 0 none, 1 expression, 2 extension. It is reset to 0
     * after use so it applies once.
     */
    private int upPannelType = 0;

    private IServerChatView iServerChatView;

    private void sendTextMessage(String content) {
        // Does nothing before initData. The field is cleared only after the text is handed to the
        // manager.
        if (iServerChatView != null) {
            iServerChatView.getSendMessageManager().sendTxtMessage(content);
            etSendmessage.setText("");
        }
    }

    public void initData(Activity activity, IServerChatView iServerChatView) {
        this.activity = activity;
        this.iServerChatView = iServerChatView;

        // When the keyboard appears, panels are hidden without animation so they do not sit under
        // it. When it goes, the panel recorded in upPannelType is shown at once, at the height
        // animator() restored.
        AndroidBug5497Workaround.assistActivity(activity, new AndroidBug5497Workaround.OnActivityLayoutChange() {
            @Override
            public void onActivityLayoutChange(boolean isKeybordShow, int keybordHeight) {
                isUpKeybord = isKeybordShow;
                if (isKeybordShow) {
                    initDefultView(false);
                } else {
                    if (upPannelType == 1) {
                        expressionPannel.setVisibility(VISIBLE);
                        extensionPannel.setVisibility(GONE);
                        upPannelType = 0;
                    } else if (upPannelType == 2) {
                        extensionPannel.setVisibility(VISIBLE);
                        expressionPannel.setVisibility(GONE);
                        upPannelType = 0;
                    }
                }
            }
        });
    }


    /**
     * 200dp in pixels: the open height of both panels and the height they are reset to after
     * closing.
     */
    int dp200;

    private OnBoomViewOpenListener onBoomViewOpenListener;

    /**
     * onOpen is called before a panel opens, and onClose before the keyboard is brought back from
     * the text area or a panel button.
     */
    public interface OnBoomViewOpenListener {

        void onOpen();

        void onClose();

    }

    public void setOnBoomViewOpenListener(OnBoomViewOpenListener onBoomViewOpenListener) {
        this.onBoomViewOpenListener = onBoomViewOpenListener;
    }

    /**
     * 为面板高度添加动画；收起到 0 后隐藏面板并恢复原高度
     */
    private ValueAnimator animator(final boolean isOpen, ValueAnimator valueAnimator, final ViewGroup rootLayoutPannel) {
        // Each open or close takes 250 ms.
        valueAnimator.setDuration(250);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int animatedValue = (int) animator.getAnimatedValue();
                // The cast requires the panel's layout params to be FrameLayout params, otherwise
                // a ClassCastException is thrown on the first frame.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootLayoutPannel.getLayoutParams();
                layoutParams.height = animatedValue;
                rootLayoutPannel.setLayoutParams(layoutParams);
                // On the final frame of a close, both panels are hidden and the height is reset to
                // dp200. Shows without animation, such as after the keyboard closes, therefore
                // appear at full height.
                if (animatedValue == 0 && !isOpen) {
                    expressionPannel.setVisibility(GONE);
                    extensionPannel.setVisibility(GONE);

                    //再设置回来
                    layoutParams = (FrameLayout.LayoutParams) rootLayoutPannel.getLayoutParams();
                    layoutParams.height = dp200;
                    rootLayoutPannel.setLayoutParams(layoutParams);
                }
            }
        });
        return valueAnimator;
    }

    ValueAnimator openExpressionAnimator;

    private void openExpressionAnimator() {

        // Built once and reused, so each animator gets only one update listener. Its range keeps
        // the dp200 value from when it was first built.
        if (openExpressionAnimator == null) {
            openExpressionAnimator = ValueAnimator.ofInt(0, dp200);
            openExpressionAnimator = animator(true, openExpressionAnimator, expressionPannel);
        }

        // Calling start again restarts the animation from the beginning, so the panel height
        // begins again at 0.
        openExpressionAnimator.start();
    }

    ValueAnimator openExtensionAnimator;

    private void openExtensionAnimator() {

        if (openExtensionAnimator == null) {
            openExtensionAnimator = ValueAnimator.ofInt(0, dp200);
            openExtensionAnimator = animator(true, openExtensionAnimator, extensionPannel);
        }

        openExtensionAnimator.start();
    }

    ValueAnimator closeExpressionAnimator;

    private void closeExpressionAnimator() {
        // Built once and reused; its range runs from dp200 down to 0, and on its last frame both
        // panels are hidden.
        if (closeExpressionAnimator == null) {
            closeExpressionAnimator = ValueAnimator.ofInt(dp200, 0);
            closeExpressionAnimator = animator(false, closeExpressionAnimator, expressionPannel);
        }
        closeExpressionAnimator.start();

    }

    ValueAnimator closeExtensionAnimator;

    private void closeExtensionAnimator() {
        // Built once and reused like the other animators; closing ends in the same hide-and-reset
        // step.
        if (closeExtensionAnimator == null) {
            closeExtensionAnimator = ValueAnimator.ofInt(dp200, 0);
            closeExtensionAnimator = animator(false, closeExtensionAnimator, extensionPannel);
        }
        closeExtensionAnimator.start();
    }


}
