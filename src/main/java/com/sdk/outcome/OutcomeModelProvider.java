package com.sdk.outcome;

import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters;
import com.sdk.flow.FlowContext;
import com.s.ee.Provider2;

public final class OutcomeModelProvider implements Provider2 {
    @Override
    public final Object provide(FlowContext context) {
        OutcomeParameters onOutcome;
        OutcomeParameters onRestart;
        // Carries the candidate list, both UI requests and the restart flag into the outcome child
        // flow.
        return new OutcomeModel(context.transactionState().candidateList,
                ((onOutcome = context.transactionState().outcomeParameters) != null ? onOutcome.getUiRequestOnOutcome() : null),
                ((onRestart = context.transactionState().outcomeParameters) != null ? onRestart.getUiRequestOnRestart() : null),
                context.transactionState().restart, (byte) 0);
    }
}
