/*
 * Builds centered dialogs in a fixed order. First comes an optional title, then the content from
 * the subclass hook onCreateContent, then a 1px line and a row of action buttons when any actions
 * were added. The abstract builder holds the shared settings and uses a self-referencing type
 * parameter, so its setters return the concrete builder for chaining. The message builder puts one
 * TextView in the content slot, and the custom builder inflates a layout resource there. The
 * window background is cleared so only the rounded panel drawable shows.
 */
package com.renrevex.uikit_library.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.renrevex.uikit_library.constants.MMHColorConstant;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 居中的圆角对话框：标题、内容（文字或自定义布局）和底部一排操作按钮，用 {@link MessageDialogBuilder} 或
 * {@link CustomDialogBuilder} 创建。
 */
public class MMHDialog extends AppCompatDialog {

    public MMHDialog(Context context) {
        super(context);
        // Runs in the constructor so it comes before create sets the content view, which is the
        // order the window requires.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 构建器的公共部分：标题、是否可取消、操作按钮。
     */
    @SuppressWarnings("unchecked")
    public static abstract class MMHDialogBuilder<T extends MMHDialogBuilder> {
        protected Context mContext;
        private String title;
        /**
         * Bold by default; setTitleBlod(false) switches the title to the regular typeface.
         */
        private boolean titleBold = true;
        /**
         * Both cancel flags default to true and are applied to each dialog in create.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        /**
         * Every dialog this builder creates shares this list, so calling create twice gives two
         * dialogs with the same actions.
         */
        private final List<MMHDialogAction> actions = new ArrayList<>();

        public MMHDialogBuilder(Context context) {
            this.mContext = context;
        }

        public T setTitle(String title) {
            this.title = title;
            return (T) this;
        }

        public T setTitleBlod(boolean bold) {
            this.titleBold = bold;
            return (T) this;
        }

        public T setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (T) this;
        }

        public T setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return (T) this;
        }

        /** 按钮从左到右按加入顺序排列，index 为加入顺序 */
        public T addAction(String text, int prop, MMHDialogAction.ActionListener listener) {
            actions.add(new MMHDialogAction(text, prop, listener));
            return (T) this;
        }

        /**
         * Each call builds a new dialog and view tree from the current settings.
         */
        public MMHDialog create() {
            MMHDialog dialog = new MMHDialog(mContext);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(MMHColorConstant.getColorC0());
            bg.setCornerRadius(MMHDisplayHelper.dip2px(mContext, 12));
            root.setBackground(bg);
            // An empty or null title adds no title view, so the content starts at the top of the
            // panel.
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(mContext);
                titleView.setText(title);
                titleView.setTextSize(17);
                titleView.setTextColor(MMHColorConstant.getColorC6());
                titleView.setTypeface(titleBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                titleView.setGravity(Gravity.CENTER);
                int p = MMHDisplayHelper.dip2px(mContext, 20);
                // No bottom padding here; the content view below supplies the gap.
                titleView.setPadding(p, p, p, 0);
                root.addView(titleView);
            }
            // The content lands between the title and the action row because the hook runs at
            // exactly this point.
            onCreateContent(dialog, root, mContext);
            // Without actions there is neither a separator line nor a button row.
            if (!actions.isEmpty()) {
                View line = new View(mContext);
                line.setBackgroundColor(MMHColorConstant.getColorC1());
                // The line is 1 pixel high, not 1dp.
                root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                LinearLayout actionRow = new LinearLayout(mContext);
                for (int i = 0; i < actions.size(); i++) {
                    // Dividers go only between buttons: three actions give button, divider,
                    // button, divider, button.
                    if (i > 0) {
                        View divider = new View(mContext);
                        divider.setBackgroundColor(MMHColorConstant.getColorC1());
                        actionRow.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    // Each button has a weight of 1, so the buttons share the row width equally.
                    actionRow.addView(actions.get(i).buildActionView(mContext, dialog, i));
                }
                root.addView(actionRow);
            }
            // Width is the screen width minus 76dp; at 1080px and density 3 that is 1080 - 228 =
            // 852px.
            dialog.setContentView(root, new ViewGroup.LayoutParams(
                    MMHDisplayHelper.getDisplayMetrics(mContext).widthPixels - MMHDisplayHelper.dip2px(mContext, 76),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            if (dialog.getWindow() != null) {
                // Clearing the window background leaves only the rounded drawable visible at the
                // corners.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            return dialog;
        }

        /** 往 parent 里加入对话框的内容 */
        protected abstract void onCreateContent(MMHDialog dialog, ViewGroup parent, Context context);
    }

    /**
     * 文字内容的对话框。
     */
    public static class MessageDialogBuilder extends MMHDialogBuilder<MessageDialogBuilder> {
        private CharSequence message;
        private int messageGravity = Gravity.CENTER;
        /**
         * There is no line limit by default, so the END ellipsis takes effect only after
         * setMessageMaxLines.
         */
        private int messageMaxLines = Integer.MAX_VALUE;
        private int messageTextSize = 15;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public MessageDialogBuilder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        public MessageDialogBuilder setMessageMaxLines(int maxLines) {
            this.messageMaxLines = maxLines;
            return this;
        }

        /** 单位 sp */
        public MessageDialogBuilder setMessageTextSize(int textSize) {
            this.messageTextSize = textSize;
            return this;
        }

        @Override
        protected void onCreateContent(MMHDialog dialog, ViewGroup parent, Context context) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setGravity(messageGravity);
            messageView.setMaxLines(messageMaxLines);
            messageView.setEllipsize(TextUtils.TruncateAt.END);
            messageView.setTextSize(messageTextSize);
            messageView.setTextColor(MMHColorConstant.getColorC6());
            int p = MMHDisplayHelper.dip2px(context, 20);
            messageView.setPadding(p, p, p, p);
            parent.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 内容为布局 {@link #setLayout(int)} 的对话框；默认把该布局加入对话框，也可重写 onCreateContent 自己加。
     */
    public static class CustomDialogBuilder extends MMHDialogBuilder<CustomDialogBuilder> {
        /**
         * Stays 0 until setLayout is called, and the default onCreateContent needs a real layout
         * id.
         */
        protected int mLayoutId;

        public CustomDialogBuilder(Context context) {
            super(context);
        }

        public CustomDialogBuilder setLayout(int layoutId) {
            this.mLayoutId = layoutId;
            return this;
        }

        @Override
        protected void onCreateContent(MMHDialog dialog, ViewGroup parent, Context context) {
            // Inflated without a parent, so the XML root's layout_* attributes are not applied;
            // the vertical LinearLayout's default params apply instead, giving full width and
            // wrapped height.
            parent.addView(View.inflate(context, mLayoutId, null));
        }
    }
}
