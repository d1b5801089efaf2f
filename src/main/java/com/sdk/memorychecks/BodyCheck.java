package com.sdk.memorychecks;

import com.s.callback.FlowCallback;
import com.s.ee.FlowStep;
import com.s.memory.MemoryTaskProvider;
import com.sdk.flow.FlowContext;

import org.jetbrains.annotations.NotNull;

/**
 * Goes on when the entry sample is above zero. The sample is the runtime's total memory narrowed
 * to int (MemoryTask.sampleMemory), so zero or below means none was read or it wrapped past the
 * int range: the memory checks end there and the kernel goes on.
 */
public final class BodyCheck implements FlowStep {
    @Override
    public final void run(FlowCallback callback, Object context) {
        FlowStep.DefaultImpls.run(this, callback, (FlowContext) context);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        if (((MemoryTaskProvider.Samples) context.getState()).entry > 0) {
            context.proceed();
        } else {
            context.cancel();
        }
    }
}
