/*
 * Keyboard helpers that show or hide the soft input, scroll a ScrollView after its next layout
 * pass, and detect whether the keyboard is open. Show and hide requests all go through one private
 * method each, which looks up InputMethodManager and passes an InputMethodManager flag. Keyboard
 * detection compares the root view's height with the window's visible display frame against a
 * 100dp threshold. The listener variant keeps the last open state, so it only reports changes, and
 * it is detached when the listener asks or when the activity is destroyed.
 */
package com.renrevex.uikit_library.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.base_library.utils.activity.ActivityLifecycleCallback;

/**
 * 软键盘 Helper
 */
@SuppressWarnings("unused")
public class MMHKeyboardHelper {
    private static final String TAG = "QMUIKeyboardHelper";

    /**
     * Waits for the next global layout pass before scrolling, so the target y is reached after
     * content added just before the call has been measured. A null ScrollView or a y below 1 does
     * nothing.
     */
    public static void smoothScroll(final ScrollView scrollView, final int y) {
        if (null == scrollView || scrollView.getViewTreeObserver() == null)
            return;
        if (y < 1)
            return;
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself before scrolling, so the scroll happens once and not
                // on every later layout.
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scrollView.smoothScrollTo(0, y);
            }

        });
    }

    /**
     * 显示键盘,显式调用
     */
    public static void showKeyboard(EditText editText) {
        showKeyboardInner(editText, 0);
    }

    /**
     * 显示键盘，隐式调用
     */
    public static void showKeyboardImplicit(EditText editText) {
        showKeyboardInner(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 强制显示键盘
     */
    public static void showKeyboardForce(EditText editText) {
        showKeyboardInner(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * All show variants funnel here; flag 0 asks for an explicit show, and the other flags come
     * from InputMethodManager.
     */
    private static void showKeyboardInner(EditText editText, int flag) {
        if (editText == null || editText.getContext() == null) {
            return;
        }
        // The soft input is requested for this view, so it must take focus first; if requestFocus
        // fails, a warning is logged and the keyboard is not requested.
        if (!editText.requestFocus()) {
            LogUtil.w(TAG, "showSoftInput() can not get focus");
            return;
        }
        // The service is looked up from the application context, so the call does not depend on
        // the view's activity context.
        InputMethodManager inputMethodManager =
            (InputMethodManager) (editText.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        if (inputMethodManager == null) {
            return;
        }
        inputMethodManager.showSoftInput(editText, flag);
    }

    /**
     * 隐藏键盘，显式调用
     */
    public static boolean hideKeyboard(View focusView) {
        if (focusView == null) {
            return false;
        }
        // The window token comes from the given view, so hiding applies to the window that view is
        // attached to.
        return hideKeyboard(focusView.getContext(), focusView.getWindowToken(), 0);
    }

    /**
     * 隐藏键盘，隐式调用
     */
    public static boolean hideKeyboardImplicit(View focusView) {
        if (focusView == null) {
            return false;
        }
        return hideKeyboard(focusView.getContext(), focusView.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 强制隐藏键盘
     */
    public static boolean hideKeyboardForce(View focusView) {
        if (focusView == null) {
            return false;
        }
        return hideKeyboard(focusView.getContext(), focusView.getWindowToken(), 0);
    }

    /**
     * 隐藏键盘，显式调用
     */
    public static boolean hideKeyboard(Activity activity) {
        // Without a focused view there is no window token to pass, so the call returns false
        // instead of hiding.
        if (activity == null || activity.getCurrentFocus() == null) {
            return false;
        }
        return hideKeyboard(activity.getApplicationContext(), activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * 隐藏键盘，隐式调用
     */
    public static boolean hideKeyboardImplicit(Activity activity) {
        if (activity == null || activity.getCurrentFocus() == null) {
            return false;
        }
        return hideKeyboard(activity.getApplicationContext(), activity.getCurrentFocus().getWindowToken(),
            InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 强制隐藏键盘
     */
    public static boolean hideKeyboardForce(Activity activity) {
        if (activity == null || activity.getCurrentFocus() == null) {
            return false;
        }
        return hideKeyboard(activity.getApplicationContext(), activity.getCurrentFocus().getWindowToken(),
            0);
    }

    /**
     * 隐藏键盘
     * @param context IBinder 需要的 Context
     * @param windowToken IBinder
     * @param flags int
     * @return 是否隐藏键盘成功
     */
    private static boolean hideKeyboard(Context context, IBinder windowToken, int flags) {
        // Shared by every hide variant; it returns whatever hideSoftInputFromWindow reports, and
        // false if the context or service is missing.
        if (context == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return false;
        }
        return imm.hideSoftInputFromWindow(windowToken, flags);
    }

    /**
     * Threshold in dp; a height gap larger than this, once converted to pixels, counts as an open
     * keyboard.
     */
    public static final int KEYBOARD_VISIBLE_THRESHOLD_DP = 100;

    public interface KeyboardVisibilityEventListener {
        /**
         * 键盘的可见情况发生变化后的响应
         * @param isOpen 键盘是否打开
         * @param keyboardHeight 键盘当前高度
         * @return true 表示对键盘的可见情况的变化事件不再感兴趣，请求移除 listener
         */
        boolean onVisibilityChanged(boolean isOpen, int keyboardHeight);
    }

    /**
     * Only an Activity context is accepted; any other context or a null listener returns without
     * registering anything.
     */
    public static void setVisibilityEventListener(final Context context,
                                                  final KeyboardVisibilityEventListener listener) {
        if (null == listener || !(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        final View activityRoot = MMHViewHelper.getActivityRoot(activity);
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            private final Rect r = new Rect();
            // Converted once per registration; for example, at a density of 3 the threshold is
            // 300px.
            private final int visibleThreshold = Math.round(MMHDisplayHelper.dip2px(activity, KEYBOARD_VISIBLE_THRESHOLD_DP));
            // Starts false, so the first callback fires only when the keyboard is first seen open.
            private boolean wasOpened = false;

            @Override
            public void onGlobalLayout() {
                activityRoot.getWindowVisibleDisplayFrame(this.r);
                // Root view height minus visible frame height; for example, 2400 - 1500 = 900,
                // which is over 300px, so isOpen is true and 900 is passed as keyboardHeight.
                int heightDiff = activityRoot.getRootView().getHeight() - this.r.height();
                boolean isOpen = heightDiff > this.visibleThreshold;
                // Layout passes that do not change the open state are ignored, so the listener
                // sees only transitions.
                if (isOpen == this.wasOpened) {
                    return;
                }
                this.wasOpened = isOpen;
                // A true return from the listener detaches this layout listener; the removal
                // method is chosen by API level.
                boolean isNeedRemove = listener.onVisibilityChanged(isOpen, heightDiff);
                if (isNeedRemove) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        activityRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        activityRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            }
        };
        activityRoot.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // Removes the same layout listener when the target activity is destroyed, so it is not
        // left on the view tree observer.
        activity.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallback(activity) {
            @Override
            protected void onTargetActivityDestroyed() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    activityRoot.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                } else {
                    activityRoot.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
                }
            }
        });
    }

    /**
     * A one-off check using the same height-difference rule as the listener above; the activity is
     * used without a null check.
     */
    public static boolean isKeyboardVisible(Activity activity) {
        Rect r = new Rect();
        View activityRoot = MMHViewHelper.getActivityRoot(activity);
        int visibleThreshold = Math.round(MMHDisplayHelper.dip2px(activity, KEYBOARD_VISIBLE_THRESHOLD_DP));

        activityRoot.getWindowVisibleDisplayFrame(r);
        int heightDiff = activityRoot.getRootView().getHeight() - r.height();
        return heightDiff > visibleThreshold;
    }
}
