/*
 * Builds a title bar whose top padding equals the status bar height. Its measured height is forced
 * to that padding plus the title bar height. The constructor stacks three children, each as tall
 * as the bar: a centred title, a left LinearLayout and a right LinearLayout. The add methods put
 * buttons into the side containers at the same height. computeAndSetTitleAlpha fades only the
 * title view.
 */
package com.renrevex.uikit_library.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevex.uikit_library.R;
import com.renrevex.uikit_library.constants.MMHColorConstant;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.util.MMHResHelper;
import com.renrevex.uikit_library.util.MMHStatusBarHelper;

/**
 * 页面标题栏：左侧返回按钮、居中标题、右侧按钮区。用于沉浸式页面，上方留出状态栏高度，
 * 总高度为状态栏加标题栏高度。
 */
public class MMHTopBarLayout extends FrameLayout {
    private final LinearLayout leftContainer;
    private final LinearLayout rightContainer;
    private final TextView titleView;
    /**
     * Read once when the view is created; every child and button takes this height, so changing it
     * later would not resize them.
     */
    private final int titleBarHeight = MMHResHelper.getTitleBarHeight();

    public MMHTopBarLayout(Context context) {
        this(context, null);
    }

    public MMHTopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This padding pushes all children below the status bar, and onMeasure adds it back into
        // the height.
        setPadding(0, MMHStatusBarHelper.getStatusbarHeight(context), 0, 0);
        // The super constructor has already applied any XML background, which is kept.
        if (getBackground() == null) setBackgroundColor(MMHColorConstant.getColorC0());
        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(MMHColorConstant.getColorC6());
        titleView.setSingleLine();
        // Added first, so the side containers added later are drawn on top of it and get touches
        // first where they overlap.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, titleBarHeight, Gravity.CENTER_HORIZONTAL));
        titleView.setGravity(Gravity.CENTER);
        leftContainer = new LinearLayout(context);
        addView(leftContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, titleBarHeight, Gravity.START));
        rightContainer = new LinearLayout(context);
        addView(rightContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, titleBarHeight, Gravity.END));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored. With a 24px status bar and a 44px bar, the view is
        // always exactly 68px tall.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getPaddingTop() + titleBarHeight, MeasureSpec.EXACTLY));
    }

    public TextView setTitle(String title) {
        titleView.setText(title);
        return titleView;
    }

    /** 左侧返回按钮；没有另设点击时结束所在 Activity */
    public View addLeftBackImageButton() {
        ImageView back = createImageButton(R.drawable.uikit_icon_back, R.id.uikit_topbar_left_back_button);
        // Only an Activity context is finished; with any other context the click does nothing.
        // Setting another click listener on the returned view replaces this behaviour.
        back.setOnClickListener(v -> {
            if (getContext() instanceof Activity) ((Activity) getContext()).finish();
        });
        // Every call adds another button, so calling twice shows two back buttons.
        leftContainer.addView(back);
        return back;
    }

    public View addRightImageButton(int drawableRes, int id) {
        ImageView button = createImageButton(drawableRes, id);
        rightContainer.addView(button);
        return button;
    }

    public TextView addRightTextButton(String text, int id) {
        TextView button = new TextView(getContext());
        button.setId(id);
        button.setText(text);
        button.setTextSize(15);
        button.setTextColor(MMHColorConstant.getColorC6());
        button.setGravity(Gravity.CENTER);
        int padding = MMHDisplayHelper.dip2px(getContext(), 12);
        button.setPadding(padding, 0, padding, 0);
        rightContainer.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, titleBarHeight));
        return button;
    }

    public void addRightView(View view, int id) {
        view.setId(id);
        rightContainer.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, titleBarHeight));
    }

    /**
     * 按滚动位置设标题透明度：current 不大于 min 时全透明，不小于 max 时不透明，中间线性变化。
     */
    public void computeAndSetTitleAlpha(int current, int min, int max) {
        // Example: current 150, min 100, max 300 gives 0.25. Current 50 gives -0.25, which is
        // clamped to 0. When max is not above min, the title is fully opaque.
        float alpha = max <= min ? 1f : (float) (current - min) / (max - min);
        titleView.setAlpha(Math.max(0f, Math.min(1f, alpha)));
    }

    private ImageView createImageButton(int drawableRes, int id) {
        ImageView button = new ImageView(getContext());
        button.setId(id);
        button.setImageResource(drawableRes);
        button.setScaleType(ImageView.ScaleType.CENTER);
        // These are LinearLayout params because the buttons go into the side containers; each
        // button is a square the height of the bar.
        button.setLayoutParams(new LinearLayout.LayoutParams(titleBarHeight, titleBarHeight));
        return button;
    }
}
