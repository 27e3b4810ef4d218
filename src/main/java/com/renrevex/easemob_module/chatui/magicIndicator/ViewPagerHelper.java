/*
 * Links a MagicIndicator to a ViewPager by adding a page-change listener that forwards scroll
 * offsets, page selection and scroll-state changes to the indicator unchanged. Nothing here
 * removes the listener, so binding the same pair twice forwards each event twice.
 */
package com.renrevex.easemob_module.chatui.magicIndicator;

import androidx.viewpager.widget.ViewPager;

import com.renrevex.easemob_module.chatui.magicIndicator.widget.MagicIndicator;

/**
 * 让指示器跟随ViewPager的滚动
 */
public class ViewPagerHelper {
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
