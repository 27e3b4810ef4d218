/*
 * OkHttp interceptor that rewrites each request to demand a cached response when NetworkUtil
 * reports no network; online requests pass through unchanged.
 */
package com.renrevex.net_library.library.interceptor;

import com.renrevex.base_library.utils.NetworkUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

// 缓存拦截器
public class HttpCacheInterceptor implements Interceptor {

    //离线时缓存过期时间 4周
    private int cacheTimeOut = 60 * 60 * 24 * 28;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //无网络时强制使用缓存策略
        if (!NetworkUtil.isNetworkAvaliable()) {
            request = request.newBuilder()
                    .removeHeader("Pragma")
                    .addHeader("Cache-Control", "public, only-if-cached, max-stale=" + cacheTimeOut)
                    .build();
        }
        return chain.proceed(request);
    }
}
