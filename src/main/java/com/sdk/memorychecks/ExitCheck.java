package com.sdk.memorychecks;

import com.s.callback.FlowCallback;
import com.s.ee.FlowStep;
import com.s.memory.MemoryTask;
import com.s.memory.MemoryTaskProvider;
import com.sdk.flow.FlowContext;

import org.jetbrains.annotations.NotNull;

/**
 * Takes the runtime memory sample at the exit of the memory checks.
 */
public final class ExitCheck implements FlowStep {
    @Override
    public final void run(FlowCallback callback, Object context) {
        FlowStep.DefaultImpls.run(this, callback, (FlowContext) context);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        ((MemoryTaskProvider.Samples) context.getState()).exit = MemoryTask.sampleMemory();
        context.complete();
    }
}
