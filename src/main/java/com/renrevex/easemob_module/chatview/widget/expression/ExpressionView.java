/*
 * Emoji panel: a vertical layout holding a ViewPager of emoji grids with a dot indicator beneath
 * it. initData builds the emoji resource names and lets ManageExpression fill the pager with grids
 * that type into the given PasteEditText. It then attaches a two-dot navigator bound to the pager.
 * The panel stays empty until initData is called.
 */
package com.renrevex.easemob_module.chatview.widget.expression;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.renrevex.easemob_module.R;
import com.renrevex.easemob_module.chatui.magicIndicator.ViewPagerHelper;
import com.renrevex.easemob_module.chatui.magicIndicator.widget.MagicIndicator;
import com.renrevex.easemob_module.chatui.magicIndicator.widget.ScaleCircleNavigator;
import com.renrevex.easemob_module.chatui.widget.PasteEditText;
import com.renrevex.uikit_library.constants.MMHColorConstant;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天布局表情
 */
public class ExpressionView extends LinearLayout {

    private ViewPager expressionViewpager;

    private MagicIndicator magicIndicator;

    public ExpressionView(Context context) {
        super(context);
        initView();
    }

    public ExpressionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ExpressionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        inflate(getContext(), R.layout.layout_mmh_expressionview, this);
        expressionViewpager = (ViewPager) findViewById(R.id.vPager);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        // Set after inflation so that the inflated children stack from top to bottom.
        setOrientation(LinearLayout.VERTICAL);

    }


    public void initData(PasteEditText pasteEditText) {
        List<String> reslist = new ArrayList<String>();
        // Produces the 35 names ee_1 to ee_35, which ManageExpression splits into a 20-item page
        // and a 15-item page.
        for (int x = 1; x <= 35; x++) {
            String filename = "ee_" + x;
            reslist.add(filename);
        }
        ManageExpression manageExpression = new ManageExpression();
        manageExpression.initView(expressionViewpager, getContext(), reslist, pasteEditText);

        initMagicIndicator();
    }


    /**
     * 指示器
     */
    private void initMagicIndicator() {
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(getContext());
        // Two circles, matching the two grid pages that ManageExpression creates.
        scaleCircleNavigator.setCircleCount(2);
        scaleCircleNavigator.setNormalCircleColor(getResources().getColor(R.color.C3));
        scaleCircleNavigator.setSelectedCircleColor(MMHColorConstant.getColorC4());
        scaleCircleNavigator.setMinRadius(MMHDisplayHelper.dip2px(3));
        // Both radii are given in dp (3 and 4) and converted to pixels.
        scaleCircleNavigator.setMaxRadius(MMHDisplayHelper.dip2px(4));
        scaleCircleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                // Tapping a circle moves the pager to that page index, 0 or 1.
                expressionViewpager.setCurrentItem(index);
            }
        });
        magicIndicator.setNavigator(scaleCircleNavigator);
        ViewPagerHelper.bind(magicIndicator, expressionViewpager);
    }


}
