/*
 * Frame holding the product image pager and its page indicator on a white background. initView
 * inflates the layout and finds both children. initData first loads the image list into the pager,
 * then right-aligns the indicator and binds it to the pager. onMeasure keeps the whole frame
 * square.
 */
package com.renrevex.goods_module.widget.goodspics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.renrevex.goods_module.R;
import com.renrevex.goods_module.bean.goods.GoodsDetailBean;
import com.renrevex.goods_module.widget.magicindicator.MagicIndicatorLinearLayout;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

public class GoodsDetailsPicRooView extends FrameLayout {
    MagicIndicatorLinearLayout goodsMagicIndicator;
    GoodsDetailsPicsView goodsTopPicsLayout;


    public GoodsDetailsPicRooView(Context context) {
        super(context);
        initView();
    }

    public GoodsDetailsPicRooView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GoodsDetailsPicRooView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.goods_layout_pic, this);

        this.setBackgroundColor(getResources().getColor(R.color.white));

        goodsTopPicsLayout = (GoodsDetailsPicsView) findViewById(R.id.goods_top_pics_layout);
        goodsMagicIndicator = (MagicIndicatorLinearLayout) findViewById(R.id.goods_magic_indicator);
    }

    public void initData(GoodsDetailBean.DataBean goodsDetailBean) {
        if (goodsDetailBean == null) {
            return;
        }
        // When the list is null or empty, the pager hides itself, but the indicator is still bound
        // below.
        goodsTopPicsLayout.initData(goodsDetailBean.getItemImageList());

        goodsMagicIndicator.setIndicatorGravity(Gravity.RIGHT);
        // Only a right inset of 15dp is set, which keeps the right-aligned indicator off the edge.
        goodsMagicIndicator.setIndicatorPandding(0, 0, MMHDisplayHelper.dip2px(15), 0);
        goodsMagicIndicator.withViewPager(goodsTopPicsLayout);
    }

    /**
     * The width spec is also passed as the height spec, so a 1080px-wide slot yields a 1080px-tall
     * frame.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
