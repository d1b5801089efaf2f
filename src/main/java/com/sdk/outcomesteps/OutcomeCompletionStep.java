package com.sdk.outcomesteps;

import com.lorlatec.response.FlagByte;
import com.sdk.chain.FlowCallback;
import com.sdk.flow.ExecutionFlowContext;
import com.sdk.flow.FlowContext;
import com.s.ee.FlowStep;
import com.sdk.outcome.TransactionOutcomeHandler;

import org.jetbrains.annotations.NotNull;

/**
 * The outcome's last step. A decision of the terminal action analysis has already ended the run
 * with its outcome; when none did, the kernel's outcome follows the card's cryptogram information
 * data (9F27): TC approved, ARQC online request, else (AAC) declined, sent to the caller's listener.
 */
public final class OutcomeCompletionStep implements FlowStep {
    @Override
    public final void process(FlowCallback completion, Object child) {
        FlowStep.Defaults.process(this, completion, (FlowContext) child);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        FlagByte cryptogram = context.transactionState().outcome();
        TransactionOutcomeHandler outcomes = ((ExecutionFlowContext<?>) context).getExecution().outcomes();
        if (cryptogram.onlySeventh) {
            outcomes.onApproved();
        } else if (cryptogram.onlyEighth) {
            outcomes.onOnlineRequest();
        } else {
            outcomes.onDeclined();
        }
    }
}
