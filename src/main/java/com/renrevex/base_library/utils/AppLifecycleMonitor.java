/*
 * Tracks whether any of the app's activities is started, once registered as activity lifecycle
 * callbacks, by counting onActivityStarted against onActivityStopped. The listener hears true when
 * the count goes from 0 to 1 and false when it goes from 1 to 0; the other callbacks do nothing.
 */
package com.renrevex.base_library.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 前后台监听：第一个页面可见时回到前台，最后一个页面不可见时进入后台。
 */
public class AppLifecycleMonitor implements Application.ActivityLifecycleCallbacks {

    public interface ForegroundListener {
        void getForegroundStatus(boolean foreground);
    }

    private ForegroundListener foregroundListener;
    private int startedCount;

    public void setForegroundListener(ForegroundListener foregroundListener) {
        this.foregroundListener = foregroundListener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old count, so 0 means this start brings the app to the
        // foreground.
        if (startedCount++ == 0 && foregroundListener != null) {
            foregroundListener.getForegroundStatus(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The pre-decrement compares the new count, so 0 means the last started activity has just
        // stopped.
        if (--startedCount == 0 && foregroundListener != null) {
            foregroundListener.getForegroundStatus(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
