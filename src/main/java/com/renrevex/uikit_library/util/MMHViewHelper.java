/*
 * Small View helpers: view ids, the activity's root content view, background swaps that keep
 * padding, and an API-level check.
 */
package com.renrevex.uikit_library.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

/**
 * View 相关的小工具。
 */
public class MMHViewHelper {

    public static int generateViewId() {
        return View.generateViewId();
    }

    /** Activity 内容区（android.R.id.content）的第一个子 View */
    public static View getActivityRoot(Activity activity) {
        // Gives null when nothing has been added to the content view yet, since getChildAt returns
        // null for an index out of range.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** 换背景但保留原有 padding */
    public static void setBackgroundKeepingPadding(View view, Drawable drawable) {
        // Setting a background can replace the view's padding with the drawable's own, e.g. from a
        // nine-patch, so the four values are saved before the swap and set again after it.
        int[] padding = {view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()};
        view.setBackground(drawable);
        view.setPadding(padding[0], padding[1], padding[2], padding[3]);
    }

    public static void setBackgroundKeepingPadding(View view, int backgroundResId) {
        setBackgroundKeepingPadding(view, view.getResources().getDrawable(backgroundResId));
    }

    /**
     * Android 5.0 以下 lineSpacingExtra 会加在最后一行下面。
     */
    public static boolean getIsLastLineSpacingExtraError() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }
}
