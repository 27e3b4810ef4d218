package com.renrevex.net_library.library.callback;

import com.renrevex.net_library.library.observer.IBaseObserver;
import com.renrevex.net_library.library.tag.ReqTag;

/**
 * Supplies the observer each request is delivered through (unless its ReqTag asks for the default one).
 */
public interface IObserverCallback {

    <T> IBaseObserver<T> getObserver(ReqTag reqTag, IResponseCallback<T> resultListener);
}
