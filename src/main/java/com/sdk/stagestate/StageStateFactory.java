/*
 * Wraps the context's processing data in a new StageState on each call to provide.
 */
package com.sdk.stagestate;

import com.sdk.flow.FlowContext;
import com.s.ee.Provider2;

public final class StageStateFactory implements Provider2 {
    @Override
    public final Object provide(FlowContext context) {
        return new StageState(context.getProcessingData());
    }
}
