package com.renrevex.base_library.widget.toast;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.renrevex.base_library.global.AppGlobal;

/**
 * Short messages on the most recent live Activity (the listener that init() takes names it), else on
 * the application. One toast at a time: a new message replaces the one on screen.
 */
public class ToastUtil {

    public interface ToastListener {
        Activity getLastAliveActivity();
    }

    private static ToastListener sListener;
    private static Toast sToast;
    private static Context sToastContext;

    public static void init(ToastListener listener) {
        sListener = listener;
    }

    public static void toast(CharSequence msg) {
        toast(msg, Toast.LENGTH_SHORT);
    }

    public static void toast(CharSequence msg, int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Activity activity = sListener == null ? null : sListener.getLastAliveActivity();
        Context context = activity != null && !activity.isFinishing() ? activity : AppGlobal.appContext;
        if (context == null) {
            return;
        }
        cancel();
        sToast = Toast.makeText(context, msg, duration);
        sToastContext = context;
        sToast.show();
    }

    /**
     * The toast shown on a destroyed Activity goes with it.
     */
    public static void onDestroy(Activity activity) {
        if (sToastContext == activity) {
            cancel();
        }
    }

    public static void onAppExit() {
        cancel();
    }

    private static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
            sToastContext = null;
        }
    }
}
