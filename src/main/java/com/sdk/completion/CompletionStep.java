package com.sdk.completion;

import com.s.ee.FlowExecution;
import com.s.ee.FlowStep;

import org.jetbrains.annotations.NotNull;

/**
 * Ends the flow it is the last step of (the cardholder verification's child flows): the flow that
 * started it goes on.
 */
public final class CompletionStep implements FlowStep<Object> {
    @Override
    public void execute(@NotNull FlowExecution<Object> execution) {
        execution.complete();
    }
}
