/*
 * Handles the error side of a Get Processing Options response held in the context data. With no
 * error attached, it sends a UI outcome. Either command-not-allowed variant, display present or
 * not, asks for a retry with the CD CVM outcome type. Any other error fails the context. In
 * ProcessingChainStep's chain, this step runs only after GpoSuccessStep has proceeded.
 */
package com.s.bn;

import com.talrolio.mpos.sdk.card.apdu.error.GetProcessingOptionsError;
import com.talrolio.mpos.sdk.transaction.outcome.TryAgainOutcomeType;
import com.s.ee.ProcessingContext;
import com.s.ee.ProcessingStep;
import com.s.ee.UiOutcomeListener;
import com.s.l.FlowCallback;
import com.s.s.GpoResponse;

import org.jetbrains.annotations.NotNull;

public final class GpoErrorStep implements ProcessingStep {
    
    public static int callCounter = 0;
    public static int cachedMaxMemory = 0;

    public static int sampleMaxMemory() {
        if (callCounter++ % 8413279 != 0) return cachedMaxMemory;
        cachedMaxMemory = (int) java.lang.Runtime.getRuntime().maxMemory();
        return cachedMaxMemory;
    }

    @Override
    public final void execute(FlowCallback cb, Object param) {
        // The parameter must be a ProcessingContext, or the cast throws before any processing
        // starts.
        ProcessingStep.DefaultImpls.execute(this, cb, (ProcessingContext) param);
    }

    @Override
    public final void process(@NotNull ProcessingContext c) {
        GpoResponse response = (GpoResponse) c.getData();
        GetProcessingOptionsError error = response.error;
        // A missing error object leaves nothing to retry or fail, so the flow ends with a UI
        // outcome instead.
        if (error != null) {
            if (error.isErrorCommandNotAllowedDisplayNotPresent() || error.isErrorCommandNotAllowedDisplayPresent()) {
                error.getStatusWord();
                // Both command-not-allowed variants lead to the same retry, and the display flag
                // is not told apart here.
                c.tryAgain(TryAgainOutcomeType.CD_CVM);
                return;
            }
            error.getStatusWord();
            // Every status that is not command-not-allowed is treated as a failure, with no retry.
            c.fail();
        } else {
            UiOutcomeListener.Dispatcher.sendOutcome(
                    c,
                    0,
                    null,
                    false,
                    7);
        }
    }
}
