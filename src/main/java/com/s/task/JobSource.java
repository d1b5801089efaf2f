/*
 * Source of timed tasks that can be cancelled.
 */
package com.s.task;

import org.jetbrains.annotations.NotNull;

public interface JobSource {
    @NotNull
    <R> Task<R> getJob(long timeoutMs);

    void cancel();
}
