/*
 * Reads the app's version name and code from the package manager, falling back to fixed defaults
 * on any failure, and decides whether the current process is the main one. Two sources feed the
 * same process check: the /proc cmdline file for the current pid, and a reflective chain from
 * Application to LoadedApk to ActivityThread.getProcessName(). With either source, an empty or
 * missing name counts as the main process.
 */
package com.renrevex.base_library.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.renrevex.aopkit_library.utils.LogUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AppUtil {
    /**
     * Prefixes the version name with V, so "1.2.0" becomes "V1.2.0".
     */
    public static String getAppVersionIncludeV(Context context) {
        return "V" + getAppVersion(context);
    }

    public static String getAppVersion(Context context) {
        // Returned unchanged when the package lookup throws, because the exception is swallowed
        // silently.
        String version = "1.0.0";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
        } catch (Exception e) {
        }
        return version;
    }

    public static int getAppVersionCode(Context context) {
        int versionCode = 1;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }

    /**
     * 是否主进程
     */
    public static boolean isMainProcess(Application app) {
        return isMainProcess(app, getProcessName());
    }

    /**
     * 获取进程号对应的进程名
     *
     * @return 进程名
     */
    public static String getProcessName() {
        int pid = android.os.Process.myPid();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // readLine stops only at a line break, so the line read can carry trailing NUL padding
            // from cmdline; trim removes it because it strips every character at or below a space.
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable e) {
            LogUtil.e(e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                LogUtil.e(exception);
            }
        }
        // Reached only when reading fails; the empty string makes isMainProcess report true.
        return "";
    }

    /**
     * 是否主进程,阿里云 热修复专用
     */
    public static boolean isMainProcessInSophix(Application app) {
        return isMainProcess(app, getProcessNameInSophix(app));
    }

    /**
     * Each reflective step returns null as soon as its object is unavailable; exceptions are
     * logged rather than thrown, and a null name also counts as the main process.
     */
    private static String getProcessNameInSophix(Application app) {
        String processName = null;

        Object loadedApk = null;
        try {
            /** Application **/
            Field mLoadedApkField = app.getClass().getField("mLoadedApk");
            mLoadedApkField.setAccessible(true);
            loadedApk = mLoadedApkField.get(app);
        } catch (Exception e) {
            LogUtil.e(e);
        }

        if (loadedApk == null) {
            return null;
        }

        Object activityThread = null;
        try {
            /** LoadedApk **/
            Field mActivityThreadField = loadedApk.getClass().getDeclaredField("mActivityThread");
            mActivityThreadField.setAccessible(true);
            activityThread = mActivityThreadField.get(loadedApk);
        } catch (Exception e) {
            LogUtil.e(e);
        }

        if (activityThread == null) {
            return null;
        }

        try {
            /** ActivityThread **/
            Method getProcessNameMethod = activityThread.getClass().getDeclaredMethod("getProcessName");
            processName = (String) getProcessNameMethod.invoke(activityThread);
        } catch (Exception e) {
            LogUtil.e(e);
        }

        return processName;
    }

    /**
     * Compares the name to the package name ignoring case, so "com.app" matches but "com.app:push"
     * does not; a null or empty name returns true.
     */
    public static boolean isMainProcess(Application app, String processName) {
        return TextUtils.isEmpty(processName) || processName.equalsIgnoreCase(app.getApplicationContext().getPackageName());
    }
}
