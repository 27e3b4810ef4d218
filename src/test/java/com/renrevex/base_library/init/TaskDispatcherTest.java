/*
 * Checks TaskDispatcher's ordering under Robolectric. Four tasks are added in the reverse of their
 * dependency chain: MainAfterBoth needs AfterBase, AfterBase needs SlowBase, and Late needs
 * nothing. The dispatcher is then started and awaited. Each task appends its name to one shared
 * list after an optional sleep, so the list records the order in which the tasks finish.
 */
package com.renrevex.base_library.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrevex.base_library.init.task.MainTask;
import com.renrevex.base_library.init.task.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {

    /**
     * The list is synchronized because tasks may append from dispatcher threads. It is static and
     * outlives each test, so the test clears it first.
     */
    static final List<String> order = Collections.synchronizedList(new ArrayList<>());

    /**
     * Sleeping before the add makes a task finish late. An interrupted sleep is swallowed, and the
     * name is still added.
     */
    static void record(String name, long sleep) {
        try {
            Thread.sleep(sleep);
        } catch (InterruptedException ignored) {
        }
        order.add(name);
    }

    public static class SlowBase extends Task {
        @Override
        public void run() {
            record("base", 150);
        }
    }

    public static class AfterBase extends Task {
        @Override
        public void run() {
            record("afterBase", 0);
        }

        @Override
        public List<Class<? extends Task>> dependsOn() {
            return Collections.singletonList(SlowBase.class);
        }
    }

    /**
     * A MainTask that names only AfterBase; it still comes after SlowBase through AfterBase's own
     * dependency.
     */
    public static class MainAfterBoth extends MainTask {
        @Override
        public void run() {
            record("main", 0);
        }

        @Override
        public List<Class<? extends Task>> dependsOn() {
            return Collections.singletonList(AfterBase.class);
        }
    }

    /**
     * The 300 ms sleep makes Late finish last, so finding it in the list tests await() rather than
     * ordering.
     */
    public static class Late extends Task {
        @Override
        public void run() {
            record("late", 300);
        }
    }

    @Test
    public void tasksRunAfterTheirDependenciesAndAwaitWaitsForAll() {
        order.clear();
        TaskDispatcher.init(RuntimeEnvironment.getApplication());
        TaskDispatcher dispatcher = TaskDispatcher.createInstance()
                .addTask(new MainAfterBoth())
                .addTask(new Late())
                .addTask(new AfterBase())
                .addTask(new SlowBase());
        dispatcher.start();
        dispatcher.await();

        // The slow independent task is in too: await() returned only after it.
        List<String> done = new ArrayList<>(order);
        // Late depends on nothing and may land anywhere. Removing it leaves only the chain, whose
        // order must be exact.
        assertTrue(done.remove("late"));
        assertEquals(Arrays.asList("base", "afterBase", "main"), done);
    }
}
