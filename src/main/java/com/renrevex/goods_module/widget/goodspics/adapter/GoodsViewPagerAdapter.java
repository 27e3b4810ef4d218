/*
 * PagerAdapter that builds one image page per URL ahead of time and serves those prebuilt views to
 * the ViewPager. views and mDatas grow together: the view at index i shows the URL at index i and
 * opens at that index. updataItems replaces both lists and addItems appends to them. Because
 * getItemPosition returns POSITION_NONE, the pager rebuilds its pages after each change. Clicking
 * a page hands the whole URL list and that page's index to AppJumpUtil.jumpPager.
 */
package com.renrevex.goods_module.widget.goodspics.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.renrevex.base_library.utils.OnClickContiNuousUtil;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.goods_module.widget.goodspics.GoodsDetailsPicView;
import com.renrevex.image_library.main.ImageCacheManager;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class GoodsViewPagerAdapter extends PagerAdapter {

    private List<View> views;
    private Context mContext;
    private List<String> mDatas;
    private int width;
    private int height;

    public GoodsViewPagerAdapter(Context context) {
        mContext = context;
        views = new ArrayList<>();
        mDatas = new ArrayList<>();
        width = MMHDisplayHelper.getScreenWidth();
        // Target size for image loading is the full screen width by 360dp.
        height = MMHDisplayHelper.dip2px(360);
    }

    public void updataItems(List<String> mDatas) {
        views.clear();
        // Both lists are cleared before rebuilding, so page indices restart at 0.
        this.mDatas.clear();
        tranScView(mDatas);
        notifyDataSetChanged();
    }

    public void addItems(List<String> mDatas) {
        tranScView(mDatas);
        notifyDataSetChanged();
    }

    private void tranScView(List<String> mDatas) {
        this.mDatas.addAll(mDatas);
        // Numbering continues from the current count; appending 2 URLs to 3 existing pages gives
        // positions 3 and 4.
        int position = views.size();
        for (String ss : mDatas) {
            views.add(createView(mContext, position, ss));
            position++;
        }
    }

    @Override
    public int getCount() {
        return views.size();
    }

    //判断对象是否生成界面
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * 获得所有图片 item
     */
    public List<View> getViews() {
        return views;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    //新建一个Item，添加一个View，并且返回新建的View
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view was already created in createView, so paging only attaches and detaches it.
        container.addView(views.get(position));
        return views.get(position);
    }

    private View createView(Context mContext, int position, String imgUrl) {
        GoodsDetailsPicView iv = new GoodsDetailsPicView(mContext);
        iv.setBackgroundColor(Color.WHITE);
        ImageCacheManager.showImage(mContext, imgUrl,
                width, /** 加载组件大小用来优化内存占用 */
                height, /** 加载组件大小用来优化内存占用 */
                iv, new int[]{1});

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps, as judged by isFastClick, are dropped.
                if (OnClickContiNuousUtil.isFastClick()) {//短时间点击过快不执行
                    return;
                }
                // The position is fixed when the view is built; this check stops it from pointing
                // past the end of the current list.
                if (mDatas == null || mDatas.size() == 0 || position >= mDatas.size()) {
                    return;
                }
                AppJumpUtil.jumpPager(mContext, mDatas, position);
            }
        });
        return iv;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
