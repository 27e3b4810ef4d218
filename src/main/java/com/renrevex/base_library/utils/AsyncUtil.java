/*
 * Runs callers' work on a shared cached thread pool; asyncAsResult then passes the return value to
 * asyncResult through a Handler on the main looper. Exceptions thrown by the work are caught and
 * logged through LogUtil instead of escaping to the pool.
 */
package com.renrevex.base_library.utils;

import android.os.Handler;
import android.os.Looper;

import com.renrevex.aopkit_library.utils.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步任务：doAsyncAction在后台线程执行，asyncResult在主线程收到它的返回值。
 */
public class AsyncUtil {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so asyncResult runs on the main thread whichever thread called
     * asyncAsResult.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface AsyncObjecyer {
        void doAsyncAction();
    }

    public interface AsyncObjecyerResult {
        Object doAsyncAction();

        void asyncResult(Object object);
    }

    public static void async(final AsyncObjecyer asyncObjecyer) {
        EXECUTOR.execute(() -> {
            try {
                asyncObjecyer.doAsyncAction();
            } catch (Exception e) {
                LogUtil.e(e);
            }
        });
    }

    /**
     * An exception in doAsyncAction is logged and asyncResult then gets null.
     */
    public static void asyncAsResult(final AsyncObjecyerResult asyncObjecyerResult) {
        EXECUTOR.execute(() -> {
            Object result = null;
            try {
                result = asyncObjecyerResult.doAsyncAction();
            } catch (Exception e) {
                LogUtil.e(e);
            }
            // Copied into a final local because the lambda posted below cannot capture the
            // reassigned result.
            final Object object = result;
            MAIN.post(() -> asyncObjecyerResult.asyncResult(object));
        });
    }
}
