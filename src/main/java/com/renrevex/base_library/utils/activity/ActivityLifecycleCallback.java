/*
 * Application lifecycle callback tied to one Activity: once registered, it ignores every event
 * except that Activity's onActivityDestroyed, where it unregisters itself and then calls
 * onTargetActivityDestroyed.
 */
package com.renrevex.base_library.utils.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows one target Activity and reports its destruction, then unregisters itself.
 */
public abstract class ActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    private final Activity targetActivity;

    public ActivityLifecycleCallback(Activity targetActivity) {
        this.targetActivity = targetActivity;
    }

    protected abstract void onTargetActivityDestroyed();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compared by identity, so a new instance of the same Activity class, as after a rotation,
        // does not trigger it.
        if (activity == targetActivity) {
            // Unregistered before the hook runs, so the hook is called at most once per
            // registration.
            targetActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
            onTargetActivityDestroyed();
        }
    }
}
