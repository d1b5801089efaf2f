/*
 * Runs the memory checks as a child flow over state from the held provider: entry, body and exit
 * checks, in that order. It also keeps a static sample of total runtime memory, cached on a
 * call-count interval.
 */
package com.s.memory;

import com.s.callback.FlowCallback;
import com.s.ee.StepBuilder;
import com.sdk.flow.FlowContext;
import com.s.ee.FlowStep;
import com.sdk.memorychecks.BodyCheck;
import com.sdk.memorychecks.EntryCheck;
import com.sdk.memorychecks.ExitCheck;

import org.jetbrains.annotations.NotNull;

public final class MemoryTask implements FlowStep {
    public MemoryTask() {
        this(new MemoryTaskProvider());
    }

    private MemoryTask(@NotNull MemoryTaskProvider provider) {
        this.provider = provider;
    }

    private final MemoryTaskProvider provider;

    @Override
    public final void run(FlowCallback callback, Object context) {
        FlowStep.DefaultImpls.run(this, callback, (FlowContext) context);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        // Unlike the restriction checks, this method calls neither complete nor cancel itself.
        context.createChild(this.provider, new StepBuilder().then(new EntryCheck()).then(new BodyCheck()).then(new ExitCheck()));
    }

    public static int cachedMemory = 0;
    public static int allocationCount = 0;

    // Refreshes the cached value only once every 9880013 calls.
    public static int sampleMemory() {
        int counter = allocationCount++;
        int oldValue = counter % 9880013;
        if (oldValue != 0) return cachedMemory;
        // totalMemory returns a long, and the int cast keeps only its low 32 bits.
        cachedMemory = (int) Runtime.getRuntime().totalMemory();
        return cachedMemory;
    }
}
