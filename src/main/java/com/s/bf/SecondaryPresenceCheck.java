/*
 * Flow step acting as a guard: the flow continues only when the TransactionRecord's secondary
 * field is non-null, and aborts otherwise.
 */
package com.s.bf;

import com.lorlatec.chain.FlowCallback;
import com.lorlatec.engine.FlowContext;
import com.s.ee.FlowStep;
import com.sdk.record.TransactionRecord;

import org.jetbrains.annotations.NotNull;

/**
 * Aborts the flow when the record has no secondary data.
 */
public final class SecondaryPresenceCheck implements FlowStep {
    @Override
    public final void handle(FlowCallback callback, Object o) {
        FlowStep.DefaultImpls.handle(this, callback, (FlowContext) o);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        if (((TransactionRecord) context.getData()).secondary != null) {
            context.proceed();
        } else {
            // A null secondary ends the flow here, so later steps can rely on it being present.
            context.abort();
        }
    }
}
