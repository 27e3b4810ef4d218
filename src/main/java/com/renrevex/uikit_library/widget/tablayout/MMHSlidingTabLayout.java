/*
 * Tab strip tied to a ViewPager: setViewPager builds one equal-width TextView per title inside a
 * single horizontal LinearLayout and registers the strip as a page listener. currentTab is set
 * from three paths: tab clicks, setCurrentTab and onPageSelected. Each path ends in
 * updateTabStyles, which recolors every tab and redraws. onDraw then places the indicator under
 * the child that currentTab names, so setViewPager must run before any tab or indicator appears.
 */
package com.renrevex.uikit_library.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renrevex.uikit_library.constants.MMHColorConstant;

/**
 * 与 ViewPager 联动的标签栏：标签等分宽度，选中标签文字变主题色并在下方画指示条；点标签切页，翻页时跟随选中。
 */
public class MMHSlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentTab;
    private OnTabSelectListener listener;
    /**
     * Read from MMHColorConstant when each instance is built; the setters below recolor the tabs
     * at once.
     */
    private int selectColor = MMHColorConstant.getColorC21(), unselectColor = MMHColorConstant.getColorC6();
    /** Indicator height and margins in dp (the top margin has no effect); with margins set the indicator spans the tab less them, else it is 20dp wide. */
    private float indicatorHeight = 2, marginLeft, marginRight, marginBottom;
    /**
     * Set only by setIndicatorMargin and never cleared, so once margins are set the indicator
     * always spans the tab.
     */
    private boolean indicatorFillsTab;

    public MMHSlidingTabLayout(Context context) {
        this(context, null);
    }

    public MMHSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport lets the weighted tabs stretch across the full width when their content is
        // narrower.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Needed because a ViewGroup skips onDraw by default, and the indicator is drawn there.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(MMHColorConstant.getColorC21());
    }

    /** 绑定 ViewPager，标签数与 titles 一致 */
    public void setViewPager(ViewPager viewPager, TabBean[] titles) {
        this.viewPager = viewPager;
        // Removing first keeps a repeated call from registering the strip twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        // Rebuilding replaces every old tab; an empty titles array leaves no tabs and no
        // indicator.
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i].getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(14);
            tab.setOnClickListener(v -> {
                if (listener != null) {
                    // Compared before setCurrentTab runs, so currentTab still holds the previous
                    // selection and a second tap on the same tab reports a reselect.
                    if (position == currentTab) listener.onTabReselect(position);
                    else listener.onTabSelect(position);
                }
                setCurrentTab(position);
            });
            // Width 0 with weight 1 gives every tab an equal share of the strip.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Taken from the pager so the strip matches a pager that is already on a later page.
        currentTab = viewPager.getCurrentItem();
        updateTabStyles();
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        // Skipping an equal index avoids a redundant page change; when the page does change, the
        // pager also calls onPageSelected, which sets the same tab again.
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        updateTabStyles();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setIndicatorHeight(float dp) {
        indicatorHeight = dp;
        invalidate();
    }

    public void setIndicatorMargin(float left, float top, float right, float bottom) {
        marginLeft = left;
        marginRight = right;
        marginBottom = bottom;
        indicatorFillsTab = true;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setTextSelectColor(int color) {
        selectColor = color;
        updateTabStyles();
    }

    public void setTextUnselectColor(int color) {
        unselectColor = color;
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == currentTab ? selectColor : unselectColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) return;
        // Margins are in dp and converted by density; bottom is the strip's lower edge raised by
        // marginBottom.
        float density = getResources().getDisplayMetrics().density, bottom = getHeight() - marginBottom * density;
        // The default indicator is 20dp centered under the tab: a 120px tab at density 2 gives
        // left = tabLeft + (120 - 40) / 2 = tabLeft + 40 and right = left + 40.
        float left = indicatorFillsTab ? tab.getLeft() + marginLeft * density : tab.getLeft() + (tab.getWidth() - 20 * density) / 2;
        float right = indicatorFillsTab ? tab.getRight() - marginRight * density : left + 20 * density;
        canvas.drawRect(left, bottom - indicatorHeight * density, right, bottom, indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the strip in step with swipes; the tab listener is not called for these.
        currentTab = position;
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
