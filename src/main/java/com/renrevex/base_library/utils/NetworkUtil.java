/*
 * Reads the active network from ConnectivityManager through the app context held in AppGlobal;
 * both public methods treat a missing context, manager or network as no connection.
 */
package com.renrevex.base_library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renrevex.base_library.global.AppGlobal;

/**
 * 网络状态（应用上下文）
 */
public class NetworkUtil {

    private static NetworkInfo activeNetwork() {
        // Until AppGlobal.appContext is set, every query reports no network rather than failing.
        if (AppGlobal.appContext == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) AppGlobal.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvaliable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /**
     * e.g. "WIFI" or "MOBILE"; "" without a connection.
     */
    public static String getConnectedTypeName() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() ? info.getTypeName() : "";
    }
}
