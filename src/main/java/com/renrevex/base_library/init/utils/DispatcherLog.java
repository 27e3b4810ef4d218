/*
 * Writes info-level messages under the log tag "task" only while a static debug flag is on; the
 * flag starts true and can be switched at runtime.
 */
package com.renrevex.base_library.init.utils;

import android.util.Log;

/**
 * Debugging helper class
 */
public class DispatcherLog {

    private static boolean sDebug = true;

    public static void i(String msg) {
        if (!sDebug) {
            return;
        }
        Log.i("task", msg);
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setDebug(boolean sDebug) {
        DispatcherLog.sDebug = sDebug;
    }
}
