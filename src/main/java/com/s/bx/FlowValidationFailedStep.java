/*
 * Updates the card data state and then sends a check-failed UI outcome with no message. It follows
 * TvrFlowValidationTagStep in the chain built by TvrFlowValidationStep, so it runs only when that
 * step proceeds.
 */
package com.s.bx;

import android.os.SystemClock;

import com.s.bz.CardData;
import com.s.ee.Phase;
import com.s.ee.ProcessingContext;
import com.s.ee.ProcessingStep;
import com.s.ee.UiOutcomeListener;
import com.s.l.FlowCallback;

import org.jetbrains.annotations.NotNull;

public final class FlowValidationFailedStep implements ProcessingStep {
    
    public static int callCounter = 0;
    public static int cachedElapsed = 0;

    public static int sampleElapsed() {
        if (callCounter++ % 6214859 != 0) return cachedElapsed;
        cachedElapsed = (int) SystemClock.elapsedRealtime();
        return cachedElapsed;
    }

    @Override
    public final void execute(FlowCallback cb, Object param) {
        ProcessingStep.DefaultImpls.execute(this, cb, (ProcessingContext) param);
    }

    @Override
    public final void process(@NotNull ProcessingContext c) {
        CardData cardData = (CardData) c.getData();
        // The state is updated before the outcome is sent, the same order
        // ApplicationFileLocatorStep uses before its base handler.
        cardData.state.update();
        UiOutcomeListener.Dispatcher.sendOutcome(
                c,
                Phase.CHECK_FAILED,
                null,
                false,
                6);
    }
}
