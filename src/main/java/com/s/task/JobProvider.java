/*
 * Source of cancellable tasks with a timeout. GetJobDefaults fills in an omitted timeout of 0
 * before calling getJob.
 */
package com.s.task;

import org.jetbrains.annotations.NotNull;

public interface JobProvider  {
    @NotNull
    <R> Task<R> getJob(long timeoutMs);

    void cancel();

    final class GetJobDefaults {


        public static  Task getJob(JobProvider thiz, long timeoutMs, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getJob");
            }
            // Bit 1 of the mask means the timeout was left out, so a call with mask 1 and any
            // timeout runs getJob(0).
            if ((mask & 1) != 0) {
                timeoutMs = 0;
            }
            return thiz.getJob(timeoutMs);
        }
    }
}
