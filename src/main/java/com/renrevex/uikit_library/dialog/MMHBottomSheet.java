/*
 * Builds bottom-anchored dialogs. Both builders pass their settings to create, which stacks an
 * optional 50dp header over the body inside a panel with rounded top corners, then sizes the
 * window and pins it to the screen bottom. Dismissal is animated: the decor view slides down by
 * its own height before the real dismiss runs, and the closing flag stops repeat calls from
 * starting a second slide. The list builder wraps its rows in a ScrollView and passes each click
 * to a listener together with the sheet, so closing is left to the caller.
 */
package com.renrevex.uikit_library.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.renrevex.uikit_library.R;
import com.renrevex.uikit_library.constants.MMHColorConstant;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 从底部弹出的面板：可有标题和关闭按钮，内容为一个选项列表（{@link BottomListSheetBuilder}）或任意 View
 * （{@link BottomContainerBuilder}），高度可按屏幕高度的比例设定。
 */
public class MMHBottomSheet extends AppCompatDialog {

    /**
     * True only while the slide-out animation runs; the end action resets it.
     */
    private boolean closing;

    public MMHBottomSheet(Context context) {
        super(context);
        // Runs in the constructor, before create calls setContentView, so the window can still
        // drop its title bar.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 关闭时面板先向下滑出（250 ms）再关掉对话框；这段时间里面板中的 View 仍在窗口上，调用方可借它 post 后续动作。
     */
    @Override
    public void dismiss() {
        // The decor view holds the whole window content, so animating it moves the header and body
        // together.
        final View panel = getWindow() == null ? null : getWindow().getDecorView();
        // When the sheet is not showing or has no window there is nothing to animate, so it closes
        // at once.
        if (!isShowing() || panel == null) {
            super.dismiss();
        } else if (!closing) {
            closing = true;
            // Moving down by the panel's own height puts it just off-screen; a 900px panel ends at
            // translationY 900.
            panel.animate().translationY(panel.getHeight()).setDuration(250).withEndAction(() -> {
                closing = false;
                // Resets the offset so the sheet appears in place if it is shown again.
                panel.setTranslationY(0);
                // Skips the real dismiss if the panel was detached from its window during the 250
                // ms.
                if (panel.isAttachedToWindow()) MMHBottomSheet.super.dismiss();
            }).start();
        }
    }

    /**
     * 组装面板：标题栏（标题、关闭按钮）在上，body 在下；heightPercent 大于 0 时面板高为屏高乘以它。
     */
    static MMHBottomSheet create(Context context, String title, boolean showClose, View body, double heightPercent) {
        final MMHBottomSheet sheet = new MMHBottomSheet(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(MMHColorConstant.getColorC0());
        float r = MMHDisplayHelper.dip2px(context, 12);
        // Radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two top corners are rounded, by 12dp.
        bg.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        root.setBackground(bg);
        // The header appears when there is a title or a close button. With only the button, the
        // title view is still added but shows no text.
        if (!TextUtils.isEmpty(title) || showClose) {
            FrameLayout header = new FrameLayout(context);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(16);
            titleView.setTextColor(MMHColorConstant.getColorC6());
            header.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            if (showClose) {
                ImageView close = new ImageView(context);
                close.setId(R.id.uikit_bottom_sheet_close);
                close.setImageResource(R.drawable.uikit_icon_close);
                int p = MMHDisplayHelper.dip2px(context, 14);
                close.setPadding(p, p, p, p);
                // The close button goes through the animated dismiss above.
                close.setOnClickListener(v -> sheet.dismiss());
                // Full header height and END gravity make the tap area span the 50dp row on the
                // trailing edge.
                header.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END));
            }
            root.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MMHDisplayHelper.dip2px(context, 50)));
        }
        // With a percentage, a height of 0 and a weight of 1 let the body take exactly the space
        // the header leaves. Without one, the body wraps its content.
        root.addView(body, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightPercent > 0 ? 0 : LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT. For example, heightPixels 2000
        // and heightPercent 0.45 give 900.
        int height = heightPercent > 0 ? (int) (MMHDisplayHelper.getDisplayMetrics(context).heightPixels * heightPercent) : -2;
        // The root is as wide as the screen in pixels.
        sheet.setContentView(root, new ViewGroup.LayoutParams(MMHDisplayHelper.getDisplayMetrics(context).widthPixels, height));
        Window window = sheet.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // A transparent window background lets the panel's rounded corners show through.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Applies the size to the window itself: full width, and either the fixed height or
            // wrap content when the -2 sentinel is set.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height == -2 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
        }
        return sheet;
    }

    /**
     * 选项列表：每项有文字和 tag，needRightMark 时选中项在右侧打勾；点击回调后面板不自动关闭。
     */
    public static class BottomListSheetBuilder {
        private final Context context;
        private final boolean needRightMark;
        /**
         * Each entry is {text, tag}; a row's position is its index in this list.
         */
        private final List<String[]> items = new ArrayList<>();
        private String title;
        private double heightPercent;
        /**
         * -1 means no row is checked.
         */
        private int checkedIndex = -1;
        private OnSheetItemClickListener listener;

        public BottomListSheetBuilder(Context context, boolean needRightMark) {
            this.context = context;
            this.needRightMark = needRightMark;
        }

        public BottomListSheetBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public BottomListSheetBuilder setHeightPercent(double heightPercent) {
            this.heightPercent = heightPercent;
            return this;
        }

        public BottomListSheetBuilder addItem(String text) {
            // The tag defaults to the display text.
            return addItem(text, text);
        }

        public BottomListSheetBuilder addItem(String text, String tag) {
            items.add(new String[]{text, tag});
            return this;
        }

        public BottomListSheetBuilder setCheckedIndex(int checkedIndex) {
            this.checkedIndex = checkedIndex;
            return this;
        }

        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public MMHBottomSheet build() {
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            // Rows go inside a ScrollView so a long list scrolls within a fixed-height sheet.
            ScrollView scroll = new ScrollView(context);
            scroll.addView(list);
            // The sheet is created before the rows so that each click lambda can capture it.
            final MMHBottomSheet sheet = create(context, title, false, scroll, heightPercent);
            int padding = MMHDisplayHelper.dip2px(context, 16);
            for (int i = 0; i < items.size(); i++) {
                final int position = i;
                final String tag = items.get(i)[1];
                TextView item = new TextView(context);
                item.setText(items.get(i)[0]);
                item.setTextSize(15);
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setPadding(padding, 0, padding, 0);
                // The check mark and highlight color appear only when needRightMark is set and the
                // index matches; otherwise setCheckedIndex has no effect.
                boolean checked = needRightMark && i == checkedIndex;
                item.setTextColor(checked ? MMHColorConstant.getColorC21() : MMHColorConstant.getColorC6());
                if (checked) item.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_select, 0);
                // Reads the builder's listener field at click time, so a listener set after build
                // still applies. Without a listener, a click does nothing.
                item.setOnClickListener(v -> {
                    if (listener != null) listener.onClick(sheet, v, position, tag);
                });
                // Each row has a fixed height of 50dp.
                list.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MMHDisplayHelper.dip2px(context, 50)));
            }
            return sheet;
        }

        public interface OnSheetItemClickListener {
            void onClick(MMHBottomSheet dialog, View itemView, int position, String tag);
        }
    }

    /**
     * 内容为调用方给出的 View。
     */
    public static class BottomContainerBuilder {
        private final Context context;
        private String title;
        private View body;
        private double heightPercent;
        private boolean showClose;

        public BottomContainerBuilder(Context context) {
            this.context = context;
        }

        public BottomContainerBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public BottomContainerBuilder addBodyView(View body) {
            this.body = body;
            return this;
        }

        public BottomContainerBuilder setHeightPercent(double heightPercent) {
            this.heightPercent = heightPercent;
            return this;
        }

        public BottomContainerBuilder showCloseBtn(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        public MMHBottomSheet build() {
            // Call addBodyView before build, because create adds the body as it is. With no title
            // and showCloseBtn false, the sheet has no header.
            return create(context, title, showClose, body, heightPercent);
        }
    }
}
