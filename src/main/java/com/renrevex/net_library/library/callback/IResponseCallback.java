/*
 * Delivers a request's outcome: onSuccess with the response or onError with an ErrorBean, each
 * with its ReqTag.
 */
package com.renrevex.net_library.library.callback;

import com.renrevex.net_library.library.bean.ErrorBean;
import com.renrevex.net_library.library.tag.ReqTag;

/**
 * 请求结果回调，在主线程调用
 */
public interface IResponseCallback<T> {

    void onSuccess(ReqTag reqTag, T response);

    void onError(ReqTag reqTag, ErrorBean errorBean);
}
