/*
 * Attaches an error or empty view on top of existing content. The target can be an Activity's
 * content area, a Fragment's root view or a given ViewGroup, optionally with a top margin in
 * pixels. Every overload catches and drops exceptions and returns null whatever happens. Callers
 * must keep their own reference to the view and cannot learn from the return value whether it was
 * added. Adding a view that already has a parent throws IllegalStateException inside addView, and
 * that exception is caught here as well.
 */
package com.renrevex.uikit_library.widget.empty;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

public class ErrorViewUtils {


    /**
     * android.R.id.content is the frame that holds the Activity's set content view. Added last,
     * errorView is drawn above the existing content.
     */
    public static View addErrorLayout(Activity activity,View errorView) {
        try {
            if (activity.getWindow().getDecorView() instanceof ViewGroup) {
                ViewGroup llRoot = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
                if (llRoot != null) {
                    llRoot.addView(errorView);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * The MATCH_PARENT frame params with a top margin leave a strip of that height uncovered at
     * the top. For example, 100 px keeps the top 100 px of the content visible above the error
     * view.
     */
    public static View addErrorLayout(Activity activity, View errorView, int topMargin) {
        try {
            if (activity.getWindow().getDecorView() instanceof ViewGroup) {
                ViewGroup llRoot = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);

                if (llRoot != null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.topMargin = topMargin;
                    llRoot.addView(errorView, params);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * Nothing is added unless the fragment is attached and has an activity. If getView() returns
     * null, nothing is added either. A root that is not a ViewGroup makes the cast throw, and that
     * exception is caught.
     */
    public static View addErrorLayout(Fragment fragment,View emptyLayout) {
        try {
            if (fragment != null && fragment.isAdded() && fragment.getActivity() != null) {

                ViewGroup llRoot = (ViewGroup) fragment.getView();
                if (llRoot != null) {
                    llRoot.addView(emptyLayout);
                }
            }

        } catch (Exception e) {
        }

        return null;

    }

    /**
     * Only FrameLayout and RelativeLayout roots receive the view here. With any other root type,
     * for example a LinearLayout, the call adds nothing.
     */
    public static View addErrorLayout(Fragment fragment, View emptyLayout, int topMargin) {
        try {
            if (fragment != null && fragment.isAdded() && fragment.getActivity() != null) {
                ViewGroup llRoot = (ViewGroup) fragment.getView();
                if (llRoot != null) {
                    if (llRoot instanceof FrameLayout) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.topMargin = topMargin;
                        llRoot.addView(emptyLayout, params);
                    } else if (llRoot instanceof RelativeLayout) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.topMargin = topMargin;
                        llRoot.addView(emptyLayout, params);
                    }
                }


            }

        } catch (Exception e) {
        }

        return null;

    }

    /**
     * Without explicit params, addView falls back to the view's own params or the parent's
     * defaults.
     */
    public static View addErrorLayout(ViewGroup viewGroup,View errorView) {
        if (viewGroup != null) {
            try {
                viewGroup.addView(errorView);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * The params class is chosen to match the parent type, because each layout reads its own
     * LayoutParams subclass. A parent of any other type gets nothing added.
     */
    public static View addErrorLayout(ViewGroup viewGroup, View errorView, int topMargin) {
        if (viewGroup != null) {
            try {
                if (viewGroup instanceof FrameLayout) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.topMargin = topMargin;
                    viewGroup.addView(errorView, params);
                } else if (viewGroup instanceof RelativeLayout) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.topMargin = topMargin;
                    viewGroup.addView(errorView, params);

                } else if (viewGroup instanceof LinearLayout) {
                    // In a LinearLayout the view is placed after the existing children rather than
                    // over them. The height is WRAP_CONTENT, and the top margin spaces it from the
                    // child above.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = topMargin;
                    viewGroup.addView(errorView, params);

                }
            } catch (Exception e) {
            }
        }
        return null;
    }
}
