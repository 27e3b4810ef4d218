/*
 * Lists the running app processes through ActivityManager and kills each one whose name is the
 * package name plus the ":webview" suffix.
 */
package com.renrevex.webview_module.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class WebviewUtil {

    /**
     * Web pages run in the app's ":webview" process; this ends that process, if it runs.
     */
    public static void killWebviewProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // If there is no ActivityManager or no process list, the method returns without killing
        // anything.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        String webviewProcess = context.getPackageName() + ":webview";
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // The match is exact, so the main process, which is named by the bare package, never
            // matches.
            if (webviewProcess.equals(info.processName)) {
                Process.killProcess(info.pid);
            }
        }
    }
}
