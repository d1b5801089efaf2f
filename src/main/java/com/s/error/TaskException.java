package com.s.error;

import org.jetbrains.annotations.NotNull;

/**
 * An error a task hit outside its own block, with that error as cause.
 */
public final class TaskException extends Exception {

    public TaskException(@NotNull Throwable cause) {
        super(cause);
    }
}
