/*
 * Single no-argument callback, attached to tasks through setTaskCallBack.
 */
package com.renrevex.base_library.init.task;

public interface TaskCallBack {
    void call();
}
