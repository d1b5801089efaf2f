/*
 * Holds one TaskExecutor created at class load; install clears its queue and replaces its
 * delegate.
 */
package com.s.hq;

public class TaskExecutorHolder {
    private static TaskExecutor executor = new TaskExecutor();

    public static void install(TaskCache cache) {
        TaskExecutor helper = executor;
        // Queued tasks that have not started are discarded before the new cache is set.
        helper.taskQueue.clear();
        helper.delegate = cache;
    }

    public static TaskCache get() {
        return executor;
    }
}
