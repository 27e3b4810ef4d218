/*
 * Uses reflection on the runtime's FinalizerWatchdogDaemon to report whether it is running and to
 * stop it once per process on releases below Android P. Stopping first clears the daemon's thread
 * field and, only if that throws, calls its stop method; each failure is logged and swallowed.
 */
package com.renrevex.base_library.utils;

import android.os.Build;

import com.renrevex.aopkit_library.utils.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WatchDogKiller {

    private static final String TAG = "WatchDogKiller";

    /**
     * Set before the reflection runs, so a failed attempt is never retried.
     */
    private static volatile boolean sWatchdogStopped = false;

    //通过反射停止FinalizerWatchdogDaemon：先将thread置为null，失败时再调用stop()；仅处理Android P以下的版本

    public static boolean checkWatchDogAlive() {
        try {
            Class clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            Object watchdog = field.get(null);

            // isRunning is looked up on the superclass, and any failed lookup or invocation logs
            // and yields false.
            Method isRunningMethod = clazz.getSuperclass().getDeclaredMethod("isRunning");
            isRunningMethod.setAccessible(true);
            return (boolean) isRunningMethod.invoke(watchdog);
        } catch (Exception e) {
           LogUtil.e(e);
        }
        return false;
    }

    public static void stopWatchDog() {
        // On Android P and later this returns before the flag is touched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LogUtil.d(TAG, "只能处理androidP以下的版本");
            return;
        }
        if (sWatchdogStopped) {
            LogUtil.d(TAG, "已经停止");
            return;
        }
        sWatchdogStopped = true;

        try {
            Class clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            Object watchdog = field.get(null);

            try {
                // The thread field is likewise declared on the superclass of the daemon class.
                Field threadFiled = clazz.getSuperclass().getDeclaredField("thread");
                threadFiled.setAccessible(true);
                threadFiled.set(watchdog, null);
            } catch (Throwable e) {
                LogUtil.e(e);

                try {
                    Method stopMethod = clazz.getSuperclass().getDeclaredMethod("stop");
                    stopMethod.setAccessible(true);
                    stopMethod.invoke(watchdog);
                } catch (Throwable ex) {
                    LogUtil.e(ex);
                }
            }

        } catch (Throwable e) {
            LogUtil.e(e);
        }
    }

}
