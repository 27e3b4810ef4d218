/*
 * Window helpers: one sets a floating window's type based on the API level, and one reads a view's
 * visible window insets by reflection. The reflection path reads View.mAttachInfo and then that
 * object's mVisibleInsets field. Any failure on that path returns null.
 */
package com.renrevex.uikit_library.util;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import java.lang.reflect.Field;

/**
 * 悬浮窗类型的工具类
 */
@SuppressWarnings("unused")
public class MMHWindowHelper {

    public static void setWindowType(WindowManager.LayoutParams layoutParams) {
        // Mutates the given params in place: TYPE_TOAST from KITKAT on, TYPE_PHONE below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
    }

    /**
     * 通过反射去取 View 的内部属性 mVisibleInsets。该属性是 View 当前左上右下被 Windowinset 遮挡的大小
     * @param view
     * @return 如果获取不到返回 null
     */
    public static
    @Nullable
    Rect unSafeGetWindowVisibleInsets(View view) {
        String attachInfoString = "mAttachInfo";
        String visibleRectString = "mVisibleInsets";
        try {
            Field mAttachInfoFiled = View.class.getDeclaredField(attachInfoString);
            mAttachInfoFiled.setAccessible(true);

            // For a view that is not attached this is null, and the next line throws; the catch
            // turns that into a null result.
            Object mAttachInfo = mAttachInfoFiled.get(view);
            Field attachInfoFiled = mAttachInfo.getClass().getDeclaredField(visibleRectString);
            attachInfoFiled.setAccessible(true);

            Object attachInfo = attachInfoFiled.get(mAttachInfo);
            if (attachInfo instanceof Rect) {
                // This is the Rect object held in the internal field, so changes to it affect that
                // field.
                return (Rect) attachInfo;
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

}
