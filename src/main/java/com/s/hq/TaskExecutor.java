/*
 * Wraps a ThreadPoolExecutor that takes work from a package-visible deque and runs it on
 * minimum-priority threads. It also holds a replaceable TaskCache delegate that TaskExecutorHolder
 * can swap.
 */
package com.s.hq;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor implements TaskCache {
    LinkedBlockingDeque<Runnable> taskQueue = new LinkedBlockingDeque<>();

    private ThreadPoolExecutor pool;
    TaskCache delegate;

    public TaskExecutor() {
        ThreadFactory factory = r -> newThread(r);
        // Because the LinkedBlockingDeque is unbounded, the pool never grows past its one core
        // thread; extra tasks wait in the queue.
        pool = new ThreadPoolExecutor(1, 2, 60L, TimeUnit.SECONDS, taskQueue, factory);
        delegate = new DefaultTaskCache();
    }

    private static Thread newThread(final Runnable r) {
        // Each pool thread runs its worker through runTask at minimum priority.
        Thread t = new Thread(() -> runTask(r));
        t.setPriority(Thread.MIN_PRIORITY);
        return t;
    }

    private static void runTask(final Runnable runnable) {
        runnable.run();
    }

}
