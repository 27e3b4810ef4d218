/*
 * Stand-in for FlutterBoost's helpers (FlutterBoost isn't served here).
 */
package com.idlefish.flutterboost;

import android.net.Uri;

import java.util.Map;

public class Utils {

    /**
     * The url with each parameter appended as a query parameter.
     */
    public static String assembleUrl(String url, Map<String, Object> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder.build().toString();
    }
}
