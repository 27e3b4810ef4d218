/*
 * Uses reflection to clear the view reference that the InputMethodManager holds in its
 * mLastSrvView field, so the manager no longer reaches a finished Activity's views through it. The
 * Field is looked up once and cached in a static. A false hasField makes every call return early.
 */
package com.renrevex.base_library.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.renrevex.aopkit_library.utils.LogUtil;

import java.lang.reflect.Field;

public class LeakUtil {

    private static Field field;
    private static boolean hasField=true;

    /**
     * 修复华为手机上InputMethodManager持有Activity视图导致的内存泄漏
     */
    public static void fixHuaweiLeak(Activity activity) {
        try {
            // Does nothing for a null activity or when DeviceUtil.isHuawei() returns false.
            if (!hasField || activity == null || !DeviceUtil.isHuawei()) return;

            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager == null) return;

            String[] arr = new String[]{"mLastSrvView"};

            for (String param : arr) {
                if (field == null) {
                    // The Field is resolved from the first manager's class and then reused. If the
                    // lookup throws, the catch logs it and field stays null, so the next call
                    // tries again.
                    field = inputMethodManager.getClass().getDeclaredField(param);
                }

                if (field == null) {
                    hasField = false;
                }

                if (field != null) {
                    field.setAccessible(true);
                    // Writing null drops the manager's reference to the view.
                    field.set(inputMethodManager, null);
                }
            }
        } catch (Throwable e) {
            LogUtil.e(e);
        }
    }
}
