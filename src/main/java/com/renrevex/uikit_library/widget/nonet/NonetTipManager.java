/*
 * Overlays a 40dp tip view (NonetTipView) onto an activity's content area, and later removes it
 * from every activity that has one. A static stack records the activities that have been given a
 * tip. showNonetTip adds the activity to the stack, then posts the view insertion to the UI
 * thread, and a lifecycle callback drops the activity once it is destroyed. removeNonetTip walks
 * the stack on the UI thread, removes each tip it finds by its id, and then empties the stack.
 * Exceptions in either method are logged through LogUtil rather than thrown.
 */
package com.renrevex.uikit_library.widget.nonet;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.base_library.utils.activity.ActivityLifecycleCallback;
import com.renrevex.uikit_library.R;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

import java.util.Stack;

public class NonetTipManager {
    /**
     * Activities that have been given a tip; created lazily on the first show and shared by both
     * public methods.
     */
    private static Stack<Activity> activityStack;

    /**
     * 显示无网提醒
     *
     * @param activity activity
     */
    public static void showNonetTip(final Activity activity) {
        try {
            if (activityStack == null)
                activityStack = new Stack<>();
            // Null activities are ignored, and an activity already in the stack gets no second
            // tip; it is recorded before the view is added, so it stays tracked even if the UI
            // step below returns early.
            if (activity == null || activityStack.contains(activity))
                return;
            activityStack.add(activity);
            // Takes the activity out of the stack once it is destroyed, so the static stack stops
            // holding it after that point.
            activity.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallback(activity) {
                @Override
                protected void onTargetActivityDestroyed() {
                    activityStack.remove(activity);
                }
            });
            // Views may only be changed on the UI thread; runOnUiThread runs the task at once if
            // the caller is already on that thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!(activity.getWindow().getDecorView() instanceof ViewGroup))
                            return;
                        ViewGroup viewGroup = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                        if (viewGroup == null)
                            return;
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams
                                (-1, MMHDisplayHelper.dip2px(40));
                        lp.gravity = Gravity.BOTTOM;
                        // With BOTTOM gravity the margin counts up from the bottom edge, so a
                        // margin of nearly the whole screen height lifts the bar toward the top;
                        // for example a screen height of 1920, dip2px(88) of 264 and a 72 px
                        // status bar give a margin of 1584 px.
                        lp.bottomMargin = MMHDisplayHelper.getScreenHeight() - MMHDisplayHelper.dip2px(88) - getStatusBarHeight(activity);
                        NonetTipView tipView = new NonetTipView(activity);
                        // The fixed id is how removeNonetTip finds this view again.
                        tipView.setId(R.id.uikit_nonet_tip);
                        viewGroup.addView(tipView, lp);
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 移除无网提醒
     */
    public static void removeNonetTip(Activity activity) {
        try {
            if (activityStack == null || activityStack.isEmpty())
                return;
            if (activity == null)
                return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Every tracked activity is checked, not just the one passed in, which
                        // only supplies the UI thread; the size is read once before the loop.
                        for (int i = 0, size = activityStack.size(); i < size; i++) {
                            if (activityStack.get(i) == null || !(activityStack.get(i).getWindow().getDecorView() instanceof ViewGroup))
                                continue;
                            ViewGroup viewGroup = activityStack.get(i).getWindow().getDecorView().findViewById(android.R.id.content);
                            if (viewGroup == null)
                                continue;
                            NonetTipView nonetTip = viewGroup.findViewById(R.id.uikit_nonet_tip);
                            if (nonetTip == null)
                                continue;
                            nonetTip.setVisibility(View.GONE);
                            viewGroup.removeView(nonetTip);
                        }
                        // Emptying the stack lets showNonetTip add the same activities again
                        // later.
                        activityStack.clear();
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 获取状态栏高度
     */
    private static int getStatusBarHeight(Context context) {
        try {
            if (context == null || context.getResources() == null)
                return 0;
            // Looks up the platform's status_bar_height dimension; 0 is returned when the context
            // is null, the resource is absent or the lookup throws.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId == 0)
                return 0;
            return context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return 0;
    }
}
