/*
 * Switches the backend API at runtime. It stores the new value in API and RequestManager, shows a
 * loading indicator and a toast, then after two seconds hides the loading indicator and routes to
 * login.
 */
package com.renrevex.base_module.utils;

import android.app.Activity;
import android.os.Handler;

import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.request.API;
import com.renrevex.base_module.widget.loading.LoadingUtil;
import com.renrevex.net_library.library.RequestManager;

public class ApiUtil {

    public static void saveAndSwitchApi(final Activity activity, String api) {
        LoadingUtil.showLoading(activity);
        API.setApi(api);
        RequestManager.get().switchApi(api);
        ToastUtil.toast("API切换成功");
        // new Handler() binds to the calling thread's Looper, so this method must run on a Looper
        // thread such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingUtil.hideLoading(activity);
                AppJumpUtil.jumpLoginAfterLogout(activity);
            }
        }, 2000);
    }
}
