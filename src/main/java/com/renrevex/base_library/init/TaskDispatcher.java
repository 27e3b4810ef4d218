/*
 * Runs startup tasks. init stores the context and whether this is the main process. addTask
 * collects tasks, drops main-process-only ones elsewhere, and gives each task class a latch. start
 * orders the tasks dependency-first and runs them, and await blocks until every needWait task has
 * finished. Across threads, ordering comes from each task waiting in execute on the latches of its
 * dependsOn classes; sort only sets dispatch order. Main-thread tasks run one after another on
 * start's caller, after all background tasks have been handed off.
 */
package com.renrevex.base_library.init;

import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.renrevex.base_library.init.task.Task;
import com.renrevex.base_library.init.task.TaskCallBack;
import com.renrevex.base_library.init.utils.DispatcherLog;
import com.renrevex.base_library.utils.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 启动任务分发：每个任务在它dependsOn()的任务都完成后执行；主线程任务在start()里依次执行，
 * 其余在各自的runOn()上执行；await()等待所有needWait()的任务完成。
 */
public class TaskDispatcher {

    private static Context sContext;
    private static boolean sIsMainProcess;
    /**
     * At least 2 threads; on an 8-core device, 8 - 1 = 7.
     */
    private static final ExecutorService sExecutor =
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors() - 1));

    private final List<Task> mTasks = new ArrayList<>();
    private final Map<Class<? extends Task>, CountDownLatch> mDone = new HashMap<>();
    private CountDownLatch mWait;

    private TaskDispatcher() {
    }

    public static void init(Context context) {
        sContext = context;
        sIsMainProcess = context instanceof Application && AppUtil.isMainProcess((Application) context);
    }

    public static TaskDispatcher createInstance() {
        return new TaskDispatcher();
    }

    public static Context getContext() {
        return sContext;
    }

    public static Executor getExecutor() {
        return sExecutor;
    }

    /**
     * Tasks that run only in the main process are left out in the other processes.
     */
    public TaskDispatcher addTask(Task task) {
        if (task != null && (sIsMainProcess || !task.onlyInMainProcess())) {
            mTasks.add(task);
            // Keyed by task class: a second task of the same class replaces the latch made for the
            // first.
            mDone.put(task.getClass(), new CountDownLatch(1));
        }
        return this;
    }

    public void start() {
        int wait = 0;
        for (Task task : mTasks) {
            if (task.needWait()) wait++;
        }
        // Counts only needWait tasks; with none, await returns at once.
        mWait = new CountDownLatch(wait);
        List<Task> mainTasks = new ArrayList<>();
        for (Task task : sort(mTasks)) {
            if (task.runOnMainThread()) {
                mainTasks.add(task);
            } else {
                // Background tasks are all submitted before any main-thread task runs, so a
                // main-thread task that depends on a background one blocks start's caller until
                // that one finishes.
                task.runOn().execute(() -> execute(task));
            }
        }
        for (Task task : mainTasks) {
            execute(task);
        }
    }

    /**
     * Returns once every task that needWait() has finished.
     */
    public void await() {
        try {
            mWait.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void execute(Task task) {
        try {
            if (task.dependsOn() != null) {
                for (Class<? extends Task> clazz : task.dependsOn()) {
                    // A dependency that was never added, or was filtered out by process, has no
                    // latch and is not waited for.
                    CountDownLatch latch = mDone.get(clazz);
                    if (latch != null) latch.await();
                }
            }
            // Main-thread tasks run on start's caller, so that thread's priority is left alone.
            if (!task.runOnMainThread()) Process.setThreadPriority(task.priority());
            long start = System.currentTimeMillis();
            task.run();
            if (task.getTailRunnable() != null) task.getTailRunnable().run();
            TaskCallBack callBack = task.getTaskCallBack();
            if (task.needCall() && callBack != null) callBack.call();
            DispatcherLog.i(task.getClass().getSimpleName() + " finished in " + (System.currentTimeMillis() - start) + " ms");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            // Done in finally, so a task whose run throws still releases dependents and await
            // before the exception propagates.
            mDone.get(task.getClass()).countDown();
            if (task.needWait()) mWait.countDown();
        }
    }

    /**
     * Dependencies first (depth first), the order of addTask otherwise; a cycle is cut where it closes.
     */
    private static List<Task> sort(List<Task> tasks) {
        Map<Class<? extends Task>, Task> byClass = new HashMap<>();
        for (Task task : tasks) byClass.put(task.getClass(), task);
        List<Task> sorted = new ArrayList<>();
        for (Task task : tasks) visit(task, byClass, sorted, new ArrayList<>());
        return sorted;
    }

    private static void visit(Task task, Map<Class<? extends Task>, Task> byClass, List<Task> sorted, List<Task> path) {
        // A task already placed, or already on the current path, is skipped. For example, if A
        // depends on B and B on A, visiting A puts A on the path and visits B; B's visit of A
        // returns at once, so B is placed before A.
        if (sorted.contains(task) || path.contains(task)) return;
        path.add(task);
        if (task.dependsOn() != null) {
            for (Class<? extends Task> clazz : task.dependsOn()) {
                Task dependency = byClass.get(clazz);
                if (dependency != null) visit(dependency, byClass, sorted, path);
            }
        }
        sorted.add(task);
    }
}
