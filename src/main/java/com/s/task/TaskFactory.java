package com.s.task;

import org.jetbrains.annotations.NotNull;

/**
 * Makes the tasks a JobManager hands out; reset drops whatever the made tasks still run on.
 */
public interface TaskFactory {
    @NotNull
    <R> Task<R> createTask(long delayMs);

    void reset();
}
