/*
 * Sends Retrofit requests through one shared OkHttp client and delivers the results on the main
 * thread. init builds the client and Retrofit, and must run before create or async. async picks an
 * observer, records the request under its tag, and can put a cached response ahead of the network
 * one. Finished requests leave the registry by themselves, and destroy disposes those whose
 * callback belongs to a given owner. sync runs a call on the calling thread instead.
 */
package com.renrevex.net_library.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.base_library.utils.GsonUtil;
import com.renrevex.base_library.utils.storage.StorageManagerUtil;
import com.renrevex.net_library.library.bean.NetBean;
import com.renrevex.net_library.library.callback.IInterceptorCallback;
import com.renrevex.net_library.library.callback.IObserverCallback;
import com.renrevex.net_library.library.callback.IResponseCallback;
import com.renrevex.net_library.library.interceptor.HttpUrlInterceptor;
import com.renrevex.net_library.library.observer.DefaultObserver;
import com.renrevex.net_library.library.observer.IBaseObserver;
import com.renrevex.net_library.library.tag.ReqTag;
import com.renrevex.net_library.library.utils.RequestUtil;
import com.renrevex.net_library.renrevex.base.NetBaseBean;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求管理（Retrofit + RxJava + OkHttp）：请求在io线程执行，结果在主线程交给回调。
 */
public class RequestManager {

    /**
     * Volatile so that the double-checked locking in get never hands out a half-built instance.
     */
    private static volatile RequestManager instance;

    /**
     * Main-thread delivery without rxandroid: every task is posted to the main Looper.
     */
    private static final Scheduler MAIN_THREAD = Schedulers.from(new Handler(Looper.getMainLooper())::post);

    /**
     * The same instance goes into the client init builds, so switchApi reaches requests made
     * afterwards.
     */
    private final HttpUrlInterceptor httpUrlInterceptor = new HttpUrlInterceptor();
    /**
     * The running requests by tag. Concurrent because entries are removed on worker threads while
     * destroy may iterate on another thread.
     */
    private final Map<ReqTag, IBaseObserver<?>> requests = new ConcurrentHashMap<>();
    /**
     * Null until init runs; create and async before that throw a NullPointerException.
     */
    private Retrofit retrofit;
    private IObserverCallback observerCallback;

    private RequestManager() {
    }

    public static RequestManager get() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * The URL interceptor runs first (switchApi), then the given interceptors in list order; the HTTP
     * cache lives in the app's cache folder.
     */
    public void init(Context context, String api, IObserverCallback observerCallback, IInterceptorCallback interceptorCallback) {
        this.observerCallback = observerCallback;
        // The HTTP cache is capped at 20 * 1024 * 1024 = 20,971,520 bytes, under the app's cache
        // directory in a folder named http.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .cache(new Cache(new File(context.getCacheDir(), "http"), 20 * 1024 * 1024))
                .addInterceptor(httpUrlInterceptor);
        if (interceptorCallback != null) {
            for (Interceptor interceptor : interceptorCallback.getInterceptorList()) {
                // Application interceptors run for every call, including cache hits.
                builder.addInterceptor(interceptor);
            }
            for (Interceptor interceptor : interceptorCallback.getNetworkInterceptorList()) {
                // Network interceptors run only when a request really goes to the network, not for
                // responses served from the cache.
                builder.addNetworkInterceptor(interceptor);
            }
        }
        // Converter order matters: Retrofit asks the string factory first and falls through to
        // Gson for every other type.
        retrofit = new Retrofit.Builder()
                .baseUrl(api)
                .client(builder.build())
                .addConverterFactory(new StringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Later requests go to this base instead (null or empty: back to the one init took).
     */
    public void switchApi(String api) {
        httpUrlInterceptor.switchApi(api);
    }

    public <T> void async(Observable<T> observable, IResponseCallback<T> callback) {
        // A fresh tag for each call, so the request can still be cancelled through its callback's
        // owner name.
        async(new ReqTag(), observable, callback);
    }

    /**
     * With a cacheKey on the tag, the last successful response stored under it is delivered first
     * (its cache flag set), then the network one, which replaces it in the store.
     */
    public <T> void async(ReqTag reqTag, Observable<T> observable, IResponseCallback<T> callback) {
        // The default observer is used when the tag asks for it or when no callback factory was
        // given to init.
        IBaseObserver<T> observer = reqTag.isUseDefaultObserver() || observerCallback == null
                ? new DefaultObserver<>(reqTag, callback) : observerCallback.getObserver(reqTag, callback);
        // Recorded for destroy, which matches on this name.
        reqTag.setOwner(RequestUtil.getResponseCallbackName(callback));
        final String cacheKey = reqTag.getCacheKey();
        Observable<T> source = observable;
        if (!TextUtils.isEmpty(cacheKey)) {
            // A missing cache entry makes readCache return null, which the Maybe turns into an
            // empty result, so only the network response arrives. The network call starts only
            // after the cache read finishes, and its response is saved on the worker thread before
            // it is delivered.
            source = Maybe.fromCallable(() -> RequestManager.<T>readCache(cacheKey)).toObservable()
                    .concatWith(observable.doOnNext(response -> saveCache(cacheKey, response)));
        }
        // Registered before subscribing, so a request that ends at once is removed afterwards and
        // no stale entry remains.
        requests.put(reqTag, observer);
        // doFinally sits before observeOn, so removal happens on completion, error or dispose
        // without waiting for the main thread.
        source.subscribeOn(Schedulers.io())
                .doFinally(() -> requests.remove(reqTag))
                .observeOn(MAIN_THREAD)
                .subscribe(observer);
    }

    /**
     * Runs the call on the calling thread; null when it fails.
     */
    public <T> T sync(Call<T> call) {
        try {
            // Blocks until the response arrives. body() is null for a non-2xx response, so null
            // means either failure or an empty answer.
            return call.execute().body();
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    /**
     * Cancels the running requests whose callback belongs to owner's class (e.g. an Activity and
     * the anonymous callbacks it made); their callbacks are not called any more.
     */
    public void destroy(Object owner) {
        if (owner == null) {
            return;
        }
        // Example: for an owner of class MainActivity, owner tags MainActivity and MainActivity$1
        // match, and MainActivityHelper does not, because of the required $.
        String name = owner.getClass().getSimpleName();
        for (Map.Entry<ReqTag, IBaseObserver<?>> entry : requests.entrySet()) {
            String callbackName = entry.getKey().getOwner();
            if (name.equals(callbackName) || (callbackName != null && callbackName.startsWith(name + "$"))) {
                // After dispose, the callback gets no more results; ConcurrentHashMap allows
                // removing entries during this loop.
                entry.getValue().dispose();
                requests.remove(entry.getKey());
            }
        }
    }

    private static void saveCache(String cacheKey, Object response) {
        // Only successful NetBaseBean responses are stored, so a failed answer keeps the previous
        // cached one.
        if (response instanceof NetBaseBean && ((NetBaseBean) response).isSuccess()) {
            // Stored as the class name, a newline, then the JSON, so readCache can rebuild the
            // same type.
            StorageManagerUtil.putToDiskDefault(cacheKey, response.getClass().getName() + "\n" + GsonUtil.GsonToString(response));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T readCache(String cacheKey) {
        // A missing entry yields an empty string with no newline, so the method returns null.
        String cached = StorageManagerUtil.getDefault(cacheKey, "");
        int split = cached.indexOf('\n');
        if (split < 0) {
            return null;
        }
        try {
            // The class is loaded by its stored name. A missing class, bad JSON or a type that is
            // not a NetBean is caught here, logged, and treated as no cache.
            NetBean bean = (NetBean) GsonUtil.getBean(cached.substring(split + 1), Class.forName(cached.substring(0, split)));
            // Lets callbacks tell the stored copy from the fresh network response.
            bean.cache = true;
            return (T) bean;
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    /**
     * Hands String responses over as the raw body text; every other type goes on to Gson.
     */
    private static class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit to try the next factory, which is Gson.
            return type == String.class ? (Converter<ResponseBody, String>) ResponseBody::string : null;
        }
    }
}
