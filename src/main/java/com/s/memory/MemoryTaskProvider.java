package com.s.memory;

import com.s.ee.Provider2;
import com.sdk.flow.FlowContext;

/**
 * Makes the memory checks' data: the runtime memory samples (MemoryTask.sampleMemory) taken at the
 * entry and the exit of the checks.
 */
public final class MemoryTaskProvider implements Provider2 {
    @Override
    public final Object provide(FlowContext context) {
        return new Samples();
    }

    public static final class Samples {
        public int entry;
        public int exit;
    }
}
