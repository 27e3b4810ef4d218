/*
 * Watches global layouts of the activity's content child. Whenever the bottom of the visible
 * window area moves, it sets that child's height to the visible area or back to the full root
 * height, then reports whether the keyboard is judged open. assistActivity must run after the
 * content view is set, because the constructor takes child 0 of android.R.id.content.
 */
package com.renrevex.uikit_library.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 全屏（沉浸式）下 adjustResize 不生效（Android bug 5497）的处理：按可见区域调整内容高度，并通知键盘的显示和高度。
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity, OnActivityLayoutChange listener) {
        new AndroidBug5497Workaround(activity, listener);
    }

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private final OnActivityLayoutChange listener;
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity, OnActivityLayoutChange listener) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        this.listener = listener;
        mChildOfContent = content.getChildAt(0);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        // usableHeightPrevious starts at 0, so the first layout always goes through. The
        // requestLayout below causes another layout pass, which stops here because the value has
        // been updated.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // 可见区域少了四分之一以上，认为键盘弹出
            boolean keyboardShow = heightDifference > usableHeightSansKeyboard / 4;
            // e.g. root height 2000 and visible bottom 1200: the difference of 800 is above 500,
            // so the view gets 1200 and the listener gets 800. A bottom of 1900 leaves the view at
            // 2000 and reports 0.
            frameLayoutParams.height = keyboardShow ? usableHeightSansKeyboard - heightDifference : usableHeightSansKeyboard;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
            if (listener != null) {
                listener.onActivityLayoutChange(keyboardShow, keyboardShow ? heightDifference : 0);
            }
        }
    }

    public interface OnActivityLayoutChange {
        void onActivityLayoutChange(boolean isShowKeyboard, int keyboardHeight);
    }
}
