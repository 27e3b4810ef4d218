package com.renrevex.net_library.library.callback;

import java.util.List;

import okhttp3.Interceptor;

/**
 * Interceptors for the OkHttp client, in the order they run.
 */
public interface IInterceptorCallback {

    List<Interceptor> getInterceptorList();

    List<Interceptor> getNetworkInterceptorList();
}
