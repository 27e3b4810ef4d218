/*
 * Installs a process-wide uncaught-exception handler. On a crash it clears the clipboard and
 * counts crashes per day, wiping all app caches from the second crash of the day. It then passes
 * the exception on to whichever default handler was installed before. getInstance hands out one
 * lazily created instance, and init must be called on it for any of this to take effect. A
 * separate helper pair can append a device and crash report to a text file named by the current
 * time.
 */
package com.renrevex.base_module.utils;

import android.os.Build;

import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.base_library.global.AppGlobal;
import com.renrevex.base_library.utils.AppUtil;
import com.renrevex.base_library.utils.ClipboardUtil;
import com.renrevex.base_library.utils.DateUtil;
import com.renrevex.base_library.utils.storage.FileUtil;
import com.renrevex.base_library.utils.storage.StorageManagerUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeoutException;

/**
 * ForceCloseHandler 全局异常捕获
 **/
public class ForceCloseHandler {

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a half-constructed instance.
     */
    private static volatile ForceCloseHandler instance;
    private ForceCloseHandler() {
    }
    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both passed the first check from creating two instances.
     */
    public static ForceCloseHandler getInstance() {
        if (instance == null) {
            synchronized (ForceCloseHandler.class) {
                if (instance == null) {
                    instance = new ForceCloseHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init() {
        // Captured before replacing it so every crash this handler processes still reaches the
        // earlier default handler afterwards.
        final Thread.UncaughtExceptionHandler mExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                // A TimeoutException on the FinalizerWatchdogDaemon thread is swallowed entirely:
                // no cleanup runs and the earlier handler is never called for it.
                if ("FinalizerWatchdogDaemon".equals(thread.getName()) &&
                        e instanceof TimeoutException) {
                    //Nothing
                } else {
                    // Cleanup failures are logged and caught here so they cannot stop the earlier
                    // handler from receiving the original exception.
                    try {
                        handleUncaughtException(e);
                    } catch (Throwable exception) {
                        LogUtil.e(exception);
                    }
                    if (mExceptionHandler != null) {
                        mExceptionHandler.uncaughtException(thread, e);
                    }
                }
            }
        });
    }

    /**
     * 未捕获异常发生时，执行的方法
     */
    private void handleUncaughtException(Throwable ex) throws Throwable {
        if (ex == null) {
            return;
        }
        // The clipboard is cleared before the cache step, so it is emptied on every handled crash,
        // including the first of the day.
        ClipboardUtil.clear();
        clearCache();
    }

    private void clearCache() {
        // The count is kept per day under the day id plus "crashCount". The first crash of a day
        // stores 1 and clears nothing. The second crash stores 2 and clears every cache, the count
        // (kept in the default store) with them, so the next crash counts as the first again.
        String today = DateUtil.getCurrentNaturalDayId();
        int crashCount = StorageManagerUtil.getDefault(today + "crashCount", 0);
        crashCount++;
        StorageManagerUtil.putToDiskDefault(today + "crashCount", crashCount);
        if (crashCount > 1) {
            // Passing null means no toast is shown. The clearing is handed to LoginUtil's
            // asynchronous path while this thread goes straight on to the earlier handler.
            LoginUtil.clearCacheAll(null);
        }
    }

    /**
     * Appends platform, model, OS release, app version and the throwable's text to the file from
     * createCrashFile. Opening in append mode means a second report in the same second lands in
     * the same file. An IOException is logged, and finally closes the writer even after a failed
     * append.
     */
    private void saveInfo(Throwable ex) {
        File file = createCrashFile();
        PrintWriter pw = null;
        try {
            pw = new PrintWriter(new FileWriter(file, true));
            pw.append("Platform: ").append("android").append("\n");
            pw.append("Model: ").append(Build.MODEL).append("\n");
            pw.append("OS_Version: ").append(Build.VERSION.RELEASE).append("\n");
            pw.append("APP_Version: ").append(String.valueOf(AppUtil.getAppVersion(AppGlobal.appContext))).append("\n");
            pw.append("Crash: ").append(LogUtil.readThrowable(ex));
            pw.flush();
            pw.close();
        } catch (IOException e) {
            LogUtil.e(e);
        } finally {
            if (pw != null) {
                pw.close();
            }
        }
    }

    /**
     * Built on first use in createCrashFile and then reused for later file names.
     */
    private SimpleDateFormat sdf;

    /**
     * Ensures the "Exception" directory and its RenreVexException subfolder exist. It returns a
     * file named by the current time in yy-MM-dd hh-mm-ss form plus " log.txt", but does not
     * create the file itself.
     */
    private File createCrashFile() {
        File directory = FileUtil.getDirectory(AppGlobal.appContext, true, "Exception");
        if (!directory.exists()) {
            directory.mkdir();
        }
        File folder = new File(directory.getAbsolutePath() + "/RenreVexException");
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }
        if (sdf == null) {
            sdf = new SimpleDateFormat("yy-MM-dd hh-mm-ss");
        }
        Date date = new Date();
        return new File(folder + "/" + sdf.format(date) + " log.txt");
    }
}
