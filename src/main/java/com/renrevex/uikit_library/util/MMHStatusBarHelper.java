/*
 * Makes the window draw its own transparent status bar background with content laid out beneath
 * it, then sets or clears the light-status-bar flag that picks dark or light icons. Every change
 * reads the decor view's current system UI flags and ORs in or masks out bits, so the calls can be
 * combined in either order without losing each other's flags.
 */
package com.renrevex.uikit_library.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：内容画到状态栏下面，状态栏透明；Light 为深色图标（浅色背景），Dark 为浅色图标。
 */
public class MMHStatusBarHelper {

    /** 沉浸式并使用深色状态栏图标 */
    public static void initLight(Activity activity) {
        translucent(activity);
        setStatusBarLightMode(activity);
    }

    /** 沉浸式并使用浅色状态栏图标 */
    public static void initDark(Activity activity) {
        translucent(activity);
        setStatusBarDarkMode(activity);
    }

    private static void translucent(Activity activity) {
        if (activity == null) return;
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and
        // FLAG_TRANSLUCENT_STATUS is not, hence one flag is cleared and the other added first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** 状态栏图标变黑 */
    public static void setStatusBarLightMode(Activity activity) {
        if (activity == null) return;
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** 状态栏图标变白 */
    public static void setStatusBarDarkMode(Activity activity) {
        if (activity == null) return;
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** 状态栏高度，取不到时为 0 */
    public static int getStatusbarHeight(Context context) {
        // The height comes from the platform's status_bar_height dimension, looked up by name;
        // getIdentifier returns 0 when no such resource exists.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
