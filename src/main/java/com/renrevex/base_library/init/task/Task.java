/*
 * Base class for startup tasks, holding the defaults TaskDispatcher reads: a background thread on
 * the dispatcher's shared pool at background priority, main process only, counted by await, no
 * dependencies, no tail runnable and no callback call. Subclasses override only what differs and
 * implement run.
 */
package com.renrevex.base_library.init.task;

import android.content.Context;
import android.os.Process;

import com.renrevex.base_library.init.TaskDispatcher;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * 启动任务：默认在后台线程、仅主进程执行，无依赖，启动方await()时等待它完成。
 */
public abstract class Task implements ITask {

    /**
     * Read when the task object is constructed, so TaskDispatcher.init must run before tasks are
     * created or this stays null.
     */
    protected Context mContext = TaskDispatcher.getContext();
    private TaskCallBack mTaskCallBack;

    @Override
    public boolean runOnMainThread() {
        return false;
    }

    @Override
    public boolean onlyInMainProcess() {
        return true;
    }

    /**
     * With true, the callback set through setTaskCallBack is called once run() has returned.
     */
    @Override
    public boolean needCall() {
        return false;
    }

    @Override
    public boolean needWait() {
        return true;
    }

    @Override
    public List<Class<? extends Task>> dependsOn() {
        return null;
    }

    @Override
    public Executor runOn() {
        return TaskDispatcher.getExecutor();
    }

    @Override
    public int priority() {
        return Process.THREAD_PRIORITY_BACKGROUND;
    }

    @Override
    public Runnable getTailRunnable() {
        return null;
    }

    @Override
    public void setTaskCallBack(TaskCallBack taskCallBack) {
        mTaskCallBack = taskCallBack;
    }

    public TaskCallBack getTaskCallBack() {
        return mTaskCallBack;
    }
}
