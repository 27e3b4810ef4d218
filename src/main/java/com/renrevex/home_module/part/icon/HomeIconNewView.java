/*
 * Shows the home icon area: a background sized to the icon count, a ViewPager of ten-icon pages
 * fed by HomeIconNewAdapter, and a row of dots marking the current page. init inflates the layout,
 * computes the dp sizes, prepares the two dot layout params and attaches the adapter and page
 * listener. initData then resizes the background, rebuilds the dots, hands the list to the adapter
 * and returns to page 0. lastSelectDotPosition is the state the page listener carries between page
 * changes.
 */
package com.renrevex.home_module.part.icon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.renrevex.home_module.R;
import com.renrevex.home_module.bean.HomeConfigBean;
import com.renrevex.home_module.callback.IHomeCallback;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.widget.MMHImageView;

public class HomeIconNewView extends FrameLayout {
    private MMHImageView homeViewIconNewBg;
    private ViewPager homeViewIconNewPager;
    int dp2,dp6,dp8,dp12;
    /**
     * Background heights are 64 dp for one row, 128 dp for two rows, and 144 dp for two rows plus
     * room for the dots.
     */
    int oneLineHeight,twoLineHeight,twoLineAndIndicatorHeight;
    private LinearLayout homeViewIconNewIndicator;
    /**
     * Each is a single instance shared by every dot of its kind. Both are 6 by 2 dp with a 12 dp
     * bottom margin; the selected dot has no left margin and unselected dots have an 8 dp gap.
     */
    LinearLayout.LayoutParams paramsSelect,paramsUnSelect;
    /**
     * Index of the dot last styled as selected, so the next page change can restyle it as
     * unselected.
     */
    private int lastSelectDotPosition;
    HomeIconNewAdapter iconNewAdapter;

    public HomeIconNewView(Context context) {
        super(context);
        init(context);
    }

    public HomeIconNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeIconNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.home_view_icon_new,this);

        homeViewIconNewBg=findViewById(R.id.home_view_icon_new_bg);
        homeViewIconNewPager=findViewById(R.id.home_view_icon_new_pager);
        homeViewIconNewIndicator=findViewById(R.id.home_view_icon_new_indicator);

        dp2=MMHDisplayHelper.dip2px(2);
        dp6=MMHDisplayHelper.dip2px(6);
        dp8=MMHDisplayHelper.dip2px(8);
        dp12=MMHDisplayHelper.dip2px(12);

        oneLineHeight= MMHDisplayHelper.dip2px(64);
        twoLineHeight=MMHDisplayHelper.dip2px(128);
        twoLineAndIndicatorHeight=MMHDisplayHelper.dip2px(144);

        paramsSelect= new LinearLayout.LayoutParams(dp6,dp2);
        paramsSelect.leftMargin = 0;
        paramsSelect.bottomMargin = dp12;
        paramsUnSelect= new LinearLayout.LayoutParams(dp6,dp2);
        paramsUnSelect.leftMargin = dp8;
        paramsUnSelect.bottomMargin = dp12;

        iconNewAdapter = new HomeIconNewAdapter(context);
        homeViewIconNewPager.setAdapter(iconNewAdapter);
        initEvent();
    }

    private void initEvent() {
        homeViewIconNewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Only the previous and the new dot are restyled, not the whole row. getChildAt
                // returns null for an index with no dot, as when a single page has no dots, so
                // either lookup may be skipped.
                if(homeViewIconNewIndicator==null){
                    return;
                }
                View lastSelectDot = homeViewIconNewIndicator.getChildAt(lastSelectDotPosition);
                if(lastSelectDot!=null){
                    lastSelectDot.setLayoutParams(paramsUnSelect);
                    lastSelectDot.setBackgroundResource(R.drawable.home_icon_dot_unselect);
                }
                View selectDot = homeViewIconNewIndicator.getChildAt(position);
                if(selectDot!=null){
                    selectDot.setLayoutParams(paramsSelect);
                    selectDot.setBackgroundResource(R.drawable.home_icon_dot_select);
                }

                lastSelectDotPosition=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * data must be non-null. A null icon list counts as zero icons, which gives the one-row
     * height, no dots and no pages.
     */
    public void initData(HomeConfigBean data, IHomeCallback iHomeCallback) {

        int iconSize=0;
        if(data.getRelList() !=null){
            iconSize=data.getRelList().size();
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) homeViewIconNewBg.getLayoutParams();
        // Twelve icons, for example, exceed ten, so the background takes the 144 dp height that
        // leaves space under the two rows for the dots.
        if(iconSize<=5){
            layoutParams.height=oneLineHeight;
        }else if(iconSize<=10){
            layoutParams.height=twoLineHeight;
        }else {
            layoutParams.height=twoLineAndIndicatorHeight;
        }
        homeViewIconNewBg.setLayoutParams(layoutParams);


        //初始化indicator
        if(iconSize%10==0){
            initIndicator(iconSize/10);
        }else {
            initIndicator(iconSize/10+1);
        }
        //初始化adapter
        if(iconNewAdapter!=null){
            iconNewAdapter.updateData(data.getRelList(),iHomeCallback);
        }

        //默认显示第一页
        homeViewIconNewPager.setCurrentItem(0);

    }

    /**
     * One page or none shows no dots at all, so any existing dots are removed.
     */
    private void initIndicator(int total) {
        if (homeViewIconNewIndicator==null){
            return;
        }
        //创建指示点
        if(total<2){
            //移除所有指示点
            homeViewIconNewIndicator.removeAllViews();
            return;
        }
        // Reuses dot views. With 2 dots and 4 pages, two are appended; with 5 dots and 3 pages,
        // the first two are removed.
        int num = total - homeViewIconNewIndicator.getChildCount();
        for (int j = 0; j < Math.abs(num); j++) {
            if (num > 0) {
                View dot = new View(getContext());
                homeViewIconNewIndicator.addView(dot);
            } else if (num < 0) {
                homeViewIconNewIndicator.removeViewAt(0);
            }
        }

        // Each call restyles every dot with the first one selected, matching the switch to page 0
        // at the end of initData.
        for (int i = 0; i < total; i++) {
            View dot = homeViewIconNewIndicator.getChildAt(i);
            if(i==0){
                dot.setLayoutParams(paramsSelect);
                dot.setBackgroundResource(R.drawable.home_icon_dot_select);
            }else {
                dot.setLayoutParams(paramsUnSelect);
                dot.setBackgroundResource(R.drawable.home_icon_dot_unselect);
            }
        }
    }
}
