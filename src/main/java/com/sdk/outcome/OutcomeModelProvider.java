/*
 * Builds the OutcomeModel for the outcome child flow from the transaction state. It uses the
 * stored entry point, the UI requests from field f, and field d.
 */
package com.sdk.outcome;

import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters;
import com.sdk.flow.FlowContext;
import com.s.ee.Provider2;

public final class OutcomeModelProvider implements Provider2 {
    @Override
    public final Object provide(FlowContext context) {
        OutcomeParameters onOutcome;
        OutcomeParameters onRestart;
        // When f is null, both UI requests are null.
        return new OutcomeModel(context.transactionState().getEntryPoint(),
                ((onOutcome = context.transactionState().f) != null ? onOutcome.getUiRequest() : null),
                ((onRestart = context.transactionState().f) != null ? onRestart.getUiRequestOnRestart() : null),
                context.transactionState().d, (byte) 0);
    }
}
