/*
 * Task subclass whose runOnMainThread returns true, marking main-thread work.
 */
package com.renrevex.base_library.init.task;

/**
 * 在主线程执行
 */
public abstract class MainTask extends Task {
    @Override
    public boolean runOnMainThread() {
        return true;
    }
}
