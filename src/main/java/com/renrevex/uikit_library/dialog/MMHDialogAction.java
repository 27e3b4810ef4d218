/*
 * Describes one dialog button by its text, role and click listener, and turns it into a TextView
 * when the dialog is assembled. The role only picks the text color; any value other than POSITIVE
 * or NEGATIVE gets the neutral color.
 */
package com.renrevex.uikit_library.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevex.uikit_library.constants.MMHColorConstant;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

/**
 * 对话框底部的一个操作按钮。prop：{@link #ACTION_PROP_POSITIVE} 主操作（主题色），
 * {@link #ACTION_PROP_NEUTRAL} 普通，{@link #ACTION_PROP_NEGATIVE} 次要（灰色）。
 */
public class MMHDialogAction {
    public static final int ACTION_PROP_POSITIVE = 0;
    public static final int ACTION_PROP_NEUTRAL = 1;
    public static final int ACTION_PROP_NEGATIVE = 2;

    private final CharSequence text;
    private final int prop;
    private final ActionListener listener;

    public MMHDialogAction(CharSequence text, int prop, ActionListener listener) {
        this.text = text;
        this.prop = prop;
        this.listener = listener;
    }

    /** 生成按钮，点击时回调 listener(dialog, index) */
    TextView buildActionView(Context context, final MMHDialog dialog, final int index) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setTextColor(prop == ACTION_PROP_POSITIVE ? MMHColorConstant.getColorC21()
                : prop == ACTION_PROP_NEGATIVE ? MMHColorConstant.getColorC4() : MMHColorConstant.getColorC6());
        // A width of 0 with a weight of 1 splits the action row evenly; the height is fixed at
        // 50dp.
        view.setLayoutParams(new LinearLayout.LayoutParams(0, MMHDisplayHelper.dip2px(context, 50), 1));
        view.setOnClickListener(v -> {
            // A null listener makes the button do nothing. The dialog is not closed here, so
            // listeners must dismiss it themselves.
            if (listener != null) {
                listener.onClick(dialog, index);
            }
        });
        return view;
    }

    public interface ActionListener {
        void onClick(MMHDialog dialog, int index);
    }
}
