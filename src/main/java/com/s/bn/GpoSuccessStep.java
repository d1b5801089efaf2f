/*
 * Forms the first step of the chain that ProcessingChainStep builds over a GPO response. A
 * successful response completes the chain. Any other response proceeds to the next step, which in
 * that chain is GpoErrorStep.
 */
package com.s.bn;

import com.s.ee.ProcessingContext;
import com.s.ee.ProcessingStep;
import com.s.l.FlowCallback;
import com.s.s.GpoResponse;

import org.jetbrains.annotations.NotNull;

public final class GpoSuccessStep implements ProcessingStep {
    
    public static int callCounter = 0;
    public static int cachedFreeMemory = 0;

    public static int sampleFreeMemory() {
        if (callCounter++ % 5738307 != 0) return cachedFreeMemory;
        cachedFreeMemory = (int) java.lang.Runtime.getRuntime().freeMemory();
        return cachedFreeMemory;
    }

    @Override
    public final void execute(FlowCallback cb, Object param) {
        ProcessingStep.DefaultImpls.execute(this, cb, (ProcessingContext) param);
    }

    @Override
    public final void process(@NotNull ProcessingContext c) {
        GpoResponse response = (GpoResponse) c.getData();
        // Completing ends the child chain here, so GpoErrorStep never sees a successful response.
        if (response.isSuccessful()) {
            c.complete();
        } else {
            c.proceed();
        }
    }
}
