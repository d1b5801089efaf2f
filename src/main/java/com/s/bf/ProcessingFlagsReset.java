/*
 * Flow step that sets the processing data's L, M and N flags to false and then proceeds, so the
 * steps after it see all three cleared.
 */
package com.s.bf;

import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.lorlatec.chain.FlowCallback;
import com.lorlatec.engine.FlowContext;
import com.s.ee.FlowStep;

import org.jetbrains.annotations.NotNull;

/**
 * Clears three processing flags before continuing.
 */
public final class ProcessingFlagsReset implements FlowStep {
    @Override
    public final void handle(FlowCallback callback, Object o) {
        FlowStep.DefaultImpls.handle(this, callback, (FlowContext) o);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        ProcessingData data = context.getProcessingData();
        data.L = false;
        data.M = false;
        data.N = false;
        // Proceeds in every case; this step never aborts the flow.
        context.proceed();
    }
}
