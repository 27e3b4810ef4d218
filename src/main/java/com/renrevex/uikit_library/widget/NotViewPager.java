/*
 * Ignores all touch input, so pages change only from code, such as setCurrentItem.
 */
package com.renrevex.uikit_library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不能用手势滑动、只能用 setCurrentItem 切页的 ViewPager。
 */
public class NotViewPager extends ViewPager {

    public NotViewPager(Context context) {
        super(context);
    }

    public NotViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves touches to the children of a page, so buttons inside a page
        // still work.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means the pager never takes a gesture that reaches it, so swipes cannot
        // change the page.
        return false;
    }
}
