/*
 * Adds signed headers to every outgoing OkHttp request. intercept passes each request to
 * setHeaders, which rebuilds the shared paramsMap with authorization, timestamp, token and device
 * id, signs it in getSignature, then copies every non-empty entry onto a new request along with
 * fixed Charset and Content-Type headers. paramsMap and sb are reused across calls, so setHeaders
 * is synchronized to keep one request's values from mixing into another's.
 */
package com.renrevex.base_module.request.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.renrevex.base_library.global.AppGlobal;
import com.renrevex.base_library.utils.MD5Util;
import com.renrevex.base_module.R;
import com.renrevex.base_module.utils.UserManager;
import com.renrevex.base_module.utils.storage.DeviceStorageUtil;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description:
 * 添加请求头
 */
public class HeaderInterceptor implements Interceptor {

    /**
     * The TreeMap keeps keys sorted, so the signed text runs authorization, deviceid, timestamp,
     * token, and the headers come out in that order with signature placed between deviceid and
     * timestamp.
     */
    private TreeMap<String, String> paramsMap;
    /**
     * Reused buffer for the text to be signed; it is emptied at the start of each getSignature
     * call.
     */
    private StringBuilder sb;
    private Context context;

    public HeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(setHeaders(chain.request()));
    }

    //设置请求头
    private synchronized Request setHeaders(Request request) {
        //初始化添加必要参数
        initParams();
        // Starts from the original request, so its method, body and existing headers are kept and
        // the new headers are added on top.
        Request.Builder builder = request.newBuilder()
                .url(request.url());
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            addHeader(builder, entry.getKey(), entry.getValue());
        }
        addHeader(builder, "Charset", "UTF-8");
        addHeader(builder, "Content-Type", "application/json; charset=UTF-8");
        return builder.build();
    }

    //初始化请求的必要参数
    private void initParams() {
        // The first call creates the map; later calls clear it so no value from the previous
        // request survives.
        if (paramsMap == null) {
            paramsMap = new TreeMap<>();
        } else {
            paramsMap.clear();
        }
        //授权信息
        paramsMap.put("authorization", AppGlobal.appContext.getString(R.string.HTTP_AUTHORIZATION));
        //时间戳
        paramsMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        //用户token
        paramsMap.put("token", UserManager.getToken());
        //设备唯一标识
        paramsMap.put("deviceid", DeviceStorageUtil.getDeviceIdentifier(context));
        //签名
        String signature = getSignature(paramsMap);
        // The signature is added only after signing, so it is never part of its own input.
        paramsMap.put("signature", signature);
    }

    //获取请求头的签名
    private String getSignature(SortedMap<String, String> map) {
        if (sb == null) {
            sb = new StringBuilder();
        } else {
            sb.setLength(0);
        }
        Set<Map.Entry<String, String>> set = map.entrySet();
        for (Map.Entry<String, String> entry : set) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Empty values, such as a missing token, are left out of the signed string. addHeader
            // drops them too. With no token, the signed text is
            // "authorization=A&deviceid=D&timestamp=T&key=K".
            if (!TextUtils.isEmpty(value)) {
                sb.append(key).append("=").append(value).append("&");
            }
        }
        // The key resource is appended after the trailing '&' of the last parameter; if every
        // value were empty the signed text would be just "key=K".
        sb = sb.append("key=").append(AppGlobal.appContext.getString(R.string.HTTP_KEY));
        // The header value is the MD5 text of the whole string, upper-cased.
        return MD5Util.MD5Encode(sb.toString()).toUpperCase();
    }

    /**
     * Every header added here passes through this check, including the fixed Charset and
     * Content-Type pair.
     */
    private void addHeader(Request.Builder builder, String key, String value) {
        if (builder != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            builder.addHeader(key, value);
        }
    }

}
