/*
 * Flow step that, when the TransactionRecord in the context is marked finished, sets the
 * online-cryptogram-required flag on the terminal transaction qualifiers, then proceeds to the
 * next step.
 */
package com.s.bf;

import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers;
import com.lorlatec.chain.FlowCallback;
import com.lorlatec.engine.FlowContext;
import com.s.ee.FlowStep;
import com.sdk.record.TransactionRecord;

import org.jetbrains.annotations.NotNull;

/**
 * Marks the online cryptogram as required in the terminal transaction qualifiers when the record asks for it.
 */
public final class OnlineCryptogramStep implements FlowStep {
    @Override
    public final void handle(FlowCallback callback, Object o) {
        // Passing an argument that is not a FlowContext fails here with ClassCastException.
        FlowStep.DefaultImpls.handle(this, callback, (FlowContext) o);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        // The context data must be a TransactionRecord; an unfinished record leaves the qualifiers
        // unchanged but still proceeds.
        if (((TransactionRecord) context.getData()).finished) {
            TerminalTransactionQualifiers qualifiers = context.getProcessingData().v();
            qualifiers.setOnlineCryptogramRequired(true);

            qualifiers = context.getProcessingData().v();
        }

        context.proceed();
    }
}
