/*
 * OkHttp interceptor that redirects requests to the base URL set by switchApi. The scheme, host
 * and port come from that URL, and its path segments go in front of the request's own path. If no
 * base URL is set, it cannot be parsed, or the request URL already contains it, the request goes
 * through untouched. Merged paths are kept in a 20-entry LRU cache keyed by both encoded paths, so
 * repeat requests skip the rebuild.
 */
package com.renrevex.net_library.library.interceptor;

import android.text.TextUtils;
import android.util.LruCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

//替换base url
public class HttpUrlInterceptor implements Interceptor {

    //用于存储拼接后的url,以提高性能
    private LruCache<String, String> mCache = new LruCache<>(20);
    /**
     * Read on every intercept, so a switchApi call takes effect from the next request.
     */
    private String api;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        if (TextUtils.isEmpty(api)) {
            return chain.proceed(oldRequest);
        }
        //获取新的BaseUrl
        HttpUrl api = HttpUrl.parse(this.api);
        if (api == null) {
            return chain.proceed(oldRequest);
        }
        //获取旧的BaseUrl
        HttpUrl oldHttpUrl = oldRequest.url();

        //如果旧url已包含新的BaseUrl，不进行替换
        if (oldHttpUrl.toString().contains(api.toString())) {
            // This is a plain substring test on the full URL strings, not a host or path
            // comparison.
            return chain.proceed(oldRequest);
        }

        HttpUrl.Builder builder = oldHttpUrl.newBuilder();
        //没缓存url时，拼装url
        if (TextUtils.isEmpty(mCache.get(getKey(api, oldHttpUrl)))) {
            //移除原有的pathSegment
            for (int i = 0; i < oldHttpUrl.pathSize(); i++) {
                // Always removes index 0 because each removal shifts the rest down; the count
                // comes from the unchanged old URL.
                builder.removePathSegment(0);
            }
            //将新url的pathSegment和旧url的pathSegment合并
            List<String> segments = new ArrayList<>();
            segments.addAll(api.encodedPathSegments());
            segments.addAll(oldHttpUrl.encodedPathSegments());
            for (String s : segments) {
                //由于url已经编码过一遍了，这里使用addEncodedPathSegment
                builder.addEncodedPathSegment(s);
            }
        } else {
            // A cache hit replaces the whole encoded path in one step, with no segment rebuilding.
            builder.encodedPath(mCache.get(getKey(api, oldHttpUrl)));
        }

        //设置新域名和新url
        HttpUrl newFullUrl = builder
                .scheme(api.scheme())
                .host(api.host())
                .port(api.port())
                .build();

        //缓存新的pathSegment，下次直接使用
        if (TextUtils.isEmpty(mCache.get(getKey(api, oldHttpUrl)))) {
            // Only the path is stored, so two base URLs with the same path but different hosts
            // share an entry.
            mCache.put(getKey(api, oldHttpUrl), newFullUrl.encodedPath());
        }

        Request newRequest = oldRequest.newBuilder()
                .url(newFullUrl)
                .build();
        return chain.proceed(newRequest);
    }

    /**
     * Example: base path /api and old path /user/info give the key /api/user/info.
     */
    private String getKey(HttpUrl newBaseUrl, HttpUrl oldUrl) {
        return newBaseUrl.encodedPath() + oldUrl.encodedPath();
    }

    /**
     * A null or empty value turns redirection off.
     */
    public void switchApi(String api) {
        this.api = api;
    }
}
