/*
 * Shows and hides a full-size loading overlay inflated from uikit_loading_bar_view. The ViewGroup
 * methods do the work. Show reuses any descendant with loading_id by making it visible, or else
 * adds a new one. Hide only sets it to GONE, so the view stays attached and is reused. The
 * Activity and Context overloads act on the window's decor view, while the fragment overloads call
 * the fragment's own loading-view methods.
 */
package com.renrevex.base_module.widget.loading;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renrevex.base_library.global.AppGlobal;
import com.renrevex.base_module.R;
import com.renrevex.base_module.base.MMHBaseFragment;

/**
 * <p>描述：loading工具类</p>
 */
public class LoadingUtil {

    public static void showLoading(ViewGroup vg) {
        if (vg != null) {
            // findViewById searches every descendant, so an overlay that was added deeper in the
            // tree also stops a second one from being added.
            if (vg.findViewById(R.id.loading_id) != null) {
                View loadingBar = vg.findViewById(R.id.loading_id);
                if (loadingBar != null && loadingBar.getVisibility() != View.VISIBLE) {
                    loadingBar.setVisibility(View.VISIBLE);
                }
                return;
            }
            // Inflated with the application context and no parent. The id is set so that later
            // show and hide calls can find it.
            View v = View.inflate(AppGlobal.appContext, R.layout.uikit_loading_bar_view, null);
            v.setId(R.id.loading_id);
            // Added as the last child, which in a FrameLayout such as the decor view draws it
            // above the others. The params set afterwards make it fill vg.
            vg.addView(v);
            v.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public static void hideLoading(ViewGroup vg) {
        if (vg != null) {
            if (vg.findViewById(R.id.loading_id) != null) {
                View loadingBar = vg.findViewById(R.id.loading_id);
                if (loadingBar != null && loadingBar.getVisibility() != View.GONE) {
                    loadingBar.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 显示当前 context 的 View 的全局 loading
     *
     * @param context Activity context
     */
    public static void showLoading(Context context) {
        // Only an Activity has a window to cover, so any other context is ignored.
        if (context != null && context instanceof Activity) {
            showLoading((Activity) context);
        }
    }

    /**
     * 显示当前 ac 的 window 的 View的全局 loading
     *
     * @param ac Activity
     */
    public static void showLoading(Activity ac) {
        if (ac != null && ac.getWindow() != null) {
            View contentView = ac.getWindow().getDecorView();
            if (!(contentView instanceof ViewGroup)) {
                return;
            }
            showLoading((ViewGroup) contentView);
        }
    }

    /**
     * 隐藏当前 context 的 View 的全局 loading
     *
     * @param context Activity context
     */
    public static void hideLoading(Context context) {
        if (context != null && context instanceof Activity) {
            hideLoading((Activity) context);
        }
    }

    /**
     * 隐藏当前 ac 的 window 的 View的全局 loading
     *
     * @param ac Activity
     */
    public static void hideLoading(Activity ac) {
        if (ac != null && ac.getWindow() != null) {
            View contentView = ac.getWindow().getDecorView();
            if (!(contentView instanceof ViewGroup)) {
                return;
            }
            hideLoading((ViewGroup) contentView);
        }
    }

    /**
     * 显示 baseFm 的 View的 全局 loading
     *
     * @param baseFm     baseFm
     */
    public static void showLoading(MMHBaseFragment baseFm) {
        // Does nothing when the fragment already reports a loading view, so repeated calls add
        // only one.
        if (baseFm != null && baseFm.getActivity() != null && baseFm.getActivity().getApplicationContext() != null) {
            if (baseFm.getLoadingView() != null) {
                return;
            }
            Context applicationContext = baseFm.getActivity().getApplicationContext();
            View view = View.inflate(applicationContext, R.layout.uikit_loading_bar_view, null);
            baseFm.addLoadingView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }


    public static void hideLoading(MMHBaseFragment baseFm) {
        if (baseFm == null) {
            return;
        }
        // Unlike the ViewGroup path, hiding here goes through removeLoadingView rather than
        // changing visibility.
        baseFm.removeLoadingView();
    }

}
