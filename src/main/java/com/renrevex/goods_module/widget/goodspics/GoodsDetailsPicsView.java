/*
 * ViewPager that shows product images. initData turns a list of image beans into URL strings and
 * hands them to a GoodsViewPagerAdapter created on first use. onMeasure makes the pager square.
 */
package com.renrevex.goods_module.widget.goodspics;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.renrevex.base_module.bean.ItemImageListBean;
import com.renrevex.goods_module.widget.goodspics.adapter.GoodsViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsPicsView extends ViewPager {


    private GoodsViewPagerAdapter goodsViewPagerAdapter;

    public GoodsDetailsPicsView(@NonNull Context context) {
        super(context);
        initView();
    }

    public GoodsDetailsPicsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
    }

    /**
     * Reuses the width spec for the height, matching the square pages.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void initData(List<ItemImageListBean> imageSrcs) {
        // A null or empty list hides the pager and keeps the adapter's old contents.
        if (imageSrcs == null || imageSrcs.size() == 0) {
            this.setVisibility(GONE);
            return;
        }
        this.setVisibility(VISIBLE);
        // One adapter per view, kept across calls; later calls replace its items through
        // updataItems.
        if (goodsViewPagerAdapter == null) {
            goodsViewPagerAdapter = new GoodsViewPagerAdapter(getContext());
            this.setAdapter(goodsViewPagerAdapter);
        }
        List<String> realStrings = new ArrayList<>();
        for (int i = 0; i < imageSrcs.size(); i++) {
            ItemImageListBean itemImageListBean = imageSrcs.get(i);
            // Skips null beans and empty URLs, so three beans with one blank URL give two pages.
            if (itemImageListBean != null && !TextUtils.isEmpty(itemImageListBean.getImageSrc())) {
                realStrings.add(itemImageListBean.getImageSrc());
            }
        }
        goodsViewPagerAdapter.updataItems(realStrings);
    }

}
