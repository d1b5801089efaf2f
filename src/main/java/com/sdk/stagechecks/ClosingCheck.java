package com.sdk.stagechecks;

import com.s.ee.FlowStep;
import com.sdk.flow.FlowContext;

import org.jetbrains.annotations.NotNull;

/**
 * The closing check of StageStep's child flow. Nothing in the code shows work of its own, so it
 * goes on.
 */
public final class ClosingCheck implements FlowStep {
    @Override
    public void execute(@NotNull FlowContext context) {
        context.proceed();
    }
}
