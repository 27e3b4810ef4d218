/*
 * Clears stored app data in two phases through AsyncUtil: disk work in doAsyncAction, then
 * follow-up work in asyncResult. clearCacheAll wipes the default store, the image disk cache and
 * the cache directories, then the in-memory image cache, and shows an optional toast. logout
 * clears the user store and the IM session, then resets the push alias and tags and calls the
 * caller's callback. The IM and push modules are looked up through ModuleService, and each step is
 * skipped when its module is absent.
 */
package com.renrevex.base_module.utils;

import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.renrevex.base_library.global.AppGlobal;
import com.renrevex.base_library.inject.ModuleService;
import com.renrevex.base_library.utils.AsyncUtil;
import com.renrevex.base_library.utils.storage.CacheUtil;
import com.renrevex.base_library.utils.storage.FileUtil;
import com.renrevex.base_library.utils.storage.StorageManagerUtil;
import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.inject.IEmChatInitManagerApi;
import com.renrevex.base_module.inject.IJPushOperationApi;
import com.renrevex.image_library.main.ImageCacheManager;

/**
 * 退出登录
 */
public class LoginUtil {

    /**
     * 清除缓存
     * @param msg toast提示
     */
    public static void clearCacheAll(final String msg) {
        // The heavy file deletion runs in doAsyncAction. The memory-cache step waits for
        // asyncResult because clearCacheOnMainThread only acts on the main thread.
        AsyncUtil.asyncAsResult(new AsyncUtil.AsyncObjecyerResult() {
            @Override
            public Object doAsyncAction() {
                clearCache();
                return null;
            }

            @Override
            public void asyncResult(Object object) {
                clearCacheOnMainThread();
                // A null or empty msg shows no toast; ForceCloseHandler passes null.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.toast(msg, Toast.LENGTH_LONG);
                }
            }
        });
    }

    public static void logout(final ILogoutCallback iLogoutCallback) {
        AsyncUtil.asyncAsResult(new AsyncUtil.AsyncObjecyerResult() {
            @Override
            public Object doAsyncAction() {
                // The stored user data is removed before the IM logout so both happen in the
                // background phase, ahead of the push reset.
                StorageManagerUtil.clearData("USER");
                //退出IM
                IEmChatInitManagerApi emChatInitManagerApi = ModuleService.get(IEmChatInitManagerApi.class);
                // A null result means no IM module is registered, so the IM logout is skipped.
                if (emChatInitManagerApi != null) {
                    emChatInitManagerApi.logout();
                }

                return null;
            }

            @Override
            public void asyncResult(Object object) {
                //清除JPush
                clearJPush();
                // The callback runs only after the push alias and tags have been reset; a null
                // callback is allowed.
                if (iLogoutCallback != null) {
                    iLogoutCallback.logout();
                }
            }
        });
    }

    public interface ILogoutCallback {
        void logout();
    }

    private static void clearJPush() {
        IJPushOperationApi jPushOperationApi = ModuleService.get(IJPushOperationApi.class);
        if (jPushOperationApi != null) {
            jPushOperationApi.clearAliasApi(AppGlobal.appContext);
            // An empty string is passed as the tag value so the push tags are reset rather than
            // left from the previous user.
            jPushOperationApi.setTagApi(AppGlobal.appContext, "");
        }
    }

    /**
     * 清除缓存
     */
    private static void clearCache() {
        // The "DEFAULT" store also holds ForceCloseHandler's per-day crash counter, so a full
        // clear resets that count.
        StorageManagerUtil.clearData("DEFAULT");
        ImageCacheManager.clearDiskCache(AppGlobal.appContext);
        CacheUtil.delDir(AppGlobal.appContext);
        FileUtil.clearAllCache(AppGlobal.appContext);
    }

    private static void clearCacheOnMainThread() {
        // Off the main thread this returns without clearing, so the in-memory image cache is left
        // as it was.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        ImageCacheManager.clearMemoryCache(AppGlobal.appContext);
    }

}
