package com.renrevex.net_library.library.observer;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.net_library.library.bean.ErrorBean;
import com.renrevex.net_library.library.callback.IResponseCallback;
import com.renrevex.net_library.library.tag.ReqTag;

import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Hands each response to onSuccess as it is, and a failure to onError as an ErrorBean: an HTTP error
 * with its status code, a body that cannot be read with -1, anything else (no connection, timeout)
 * with 0.
 */
public class DefaultObserver<T> implements IBaseObserver<T> {

    protected ReqTag reqTag;
    protected IResponseCallback<T> responseCallback;
    private Disposable disposable;

    public DefaultObserver(ReqTag reqTag, IResponseCallback<T> responseCallback) {
        this.reqTag = reqTag;
        this.responseCallback = responseCallback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T response) {
        responseCallback.onSuccess(reqTag, response);
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e(e);
        if (e instanceof HttpException) {
            responseCallback.onError(reqTag, new ErrorBean(((HttpException) e).code(), "网络异常，请稍后重试"));
        } else if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            responseCallback.onError(reqTag, new ErrorBean(-1, "数据解析异常"));
        } else {
            responseCallback.onError(reqTag, new ErrorBean(0, "网络异常，请检查网络"));
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
