/*
 * Wraps one Glide RequestManager chosen from a lifecycle owner and forwards pause, resume,
 * lifecycle and memory calls to it. The manager is picked once in the constructor and never
 * replaced. If source matches none of the handled types, or Glide.with throws, the manager stays
 * null: every method then does nothing, and isPaused reports false. Each forwarded call is wrapped
 * in try, so Glide failures are only logged.
 */
package com.renrevex.image_library.main;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.renrevex.aopkit_library.utils.LogUtil;

public class ImageLifecycleManager {

    private RequestManager requestManager;

    public ImageLifecycleManager(Object source) {
        requestManager = getRequestManager(source);
    }

    /**
     * The order of the checks matters: FragmentActivity is tested before Activity, and Activity
     * before Context, because each is a subtype of the next and Glide.with has its own overload
     * for each.
     */
    private RequestManager getRequestManager(Object source) {
        try {
            if (source instanceof FragmentActivity) {
                return Glide.with((FragmentActivity) source);
            } else if (source instanceof Activity) {
                return Glide.with((Activity) source);
            } else if (source instanceof Context) {
                return Glide.with((Context) source);
            } else if (source instanceof Fragment) {
                return Glide.with((Fragment) source);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return null;
    }

    public void onTrimMemory(int level) {
        try {
            if (requestManager != null) {
                requestManager.onTrimMemory(level);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public void onLowMemory() {
        try {
            if (requestManager != null) {
                requestManager.onLowMemory();
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * False is returned both when requests are running and when there is no manager or the call
     * fails, so false does not prove requests are active.
     */
    public boolean isPaused() {
        try {
            if (requestManager != null) {
                return requestManager.isPaused();
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return false;
    }

    public void pauseRequests() {
        try {
            if (requestManager != null) {
                requestManager.pauseRequests();
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * The recursive forms also pause or resume the child request managers, such as those of nested
     * fragments, which the plain forms leave alone.
     */
    public void pauseRequestsRecursive() {
        try {
            if (requestManager != null) {
                requestManager.pauseRequestsRecursive();
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public void resumeRequests() {
        try {
            if (requestManager != null) {
                requestManager.resumeRequests();
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public void resumeRequestsRecursive() {
        try {
            if (requestManager != null) {
                requestManager.resumeRequestsRecursive();
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Calling the RequestManager lifecycle callbacks directly resumes (onStart) or pauses (onStop)
     * its requests outside the owner's real lifecycle.
     */
    public void onStart() {
        try {
            if (requestManager != null) {
                requestManager.onStart();
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public void onStop() {
        try {
            if (requestManager != null) {
                requestManager.onStop();
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public void onDestroy() {
        try {
            if (requestManager != null) {
                requestManager.onDestroy();
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
