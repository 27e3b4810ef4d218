package com.renrevex.net_library.library.observer;

import io.reactivex.Observer;

/**
 * An RxJava Observer that its owner can also dispose.
 */
public interface IBaseObserver<T> extends Observer<T> {

    /**
     * Implementations decide what disposing releases.
     */
    void dispose();
}
