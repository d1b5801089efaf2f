package com.lorlatec.session;

import com.s.ee.Provider2;
import com.sdk.flow.FlowContext;

/**
 * Makes the workflow's data from the transaction's processing data.
 */
public final class SessionStateProvider implements Provider2 {
    @Override
    public final Object provide(FlowContext context) {
        return new SessionState(context.getProcessingData());
    }
}
