/*
 * Describes a runnable unit of work plus what a scheduler needs to place it: thread and process
 * limits, dependencies, executor, priority and callbacks.
 */
package com.renrevex.base_library.init.task;

import java.util.List;
import java.util.concurrent.Executor;

public interface ITask {

    void run();

    boolean runOnMainThread();

    boolean onlyInMainProcess();

    boolean needCall();

    boolean needWait();

    List<Class<? extends Task>> dependsOn();

    Executor runOn();

    int priority();

    Runnable getTailRunnable();

    void setTaskCallBack(TaskCallBack taskCallBack);

}
