/*
 * Gives access to the coroutine Job currently in use.
 */
package com.s.scope;

import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;

public interface JobHandle {
    @NotNull
    Job currentJob();
}
