/*
 * Process-wide singleton that keeps activities in the order they were added, newest last; callers
 * add them on create and remove them on destroy. Every method is synchronized on the single
 * instance, so the list can be used from any thread.
 */
package com.renrevex.base_library.utils.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 存活Activity栈：页面创建时加入、销毁时移除，栈顶为当前页面。
 */
public class ActivitiesManager {

    private static final ActivitiesManager INSTANCE = new ActivitiesManager();
    private final List<Activity> activities = new ArrayList<>();

    private ActivitiesManager() {
    }

    public static ActivitiesManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        // Duplicates are ignored, so an activity keeps its first position.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The top of the stack, or null when it is empty.
     */
    public synchronized Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * The newest activity that is neither finishing nor destroyed, or null.
     */
    public synchronized Activity getLastAliveActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    public synchronized void finishAllActivity() {
        // Iterates over a copy so the list may change during the finish calls; clear then empties
        // it at once, without waiting for the destroy callbacks.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
