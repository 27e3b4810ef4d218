/*
 * Thin static wrappers over android.util.Log: each message goes through String.valueOf, so a null
 * msg is logged as the text "null" rather than passed to Log as null. The overloads without a tag
 * use the fixed TAG, and a Throwable is logged as the full stack trace text that readThrowable
 * builds.
 */
package com.renrevex.aopkit_library.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 描        述: 日志工具类
 */
public class LogUtil {

    private static final String TAG = "MMH";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, readThrowable(throwable));
    }

    /**
     * The throwable's stack trace as text.
     */
    public static String readThrowable(Throwable throwable) {
        StringWriter writer = new StringWriter();
        // A null throwable prints nothing, so the result is then an empty string.
        if (throwable != null) {
            throwable.printStackTrace(new PrintWriter(writer));
        }
        return writer.toString();
    }
}
