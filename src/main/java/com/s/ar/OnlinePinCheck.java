/*
 * Proceeds as soon as any combination's processing flags lack the online PIN mark, and stops the
 * pipeline otherwise.
 */
package com.s.ar;

import com.talrolio.mpos.sdk.transaction.processing.PreProcessingData;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingFlags;
import com.sdk.callback.FlowCallback;
import com.s.ee.FlowStep;
import com.sdk.flow.Pipeline;

import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class OnlinePinCheck  implements FlowStep {
    @Override
    public  void handle(FlowCallback callback, Object data) {
        FlowStep.DefaultImpls.handle(this, callback, (Pipeline)data);
    }

    @Override
    public  void execute(@NotNull Pipeline pipe) {

        List indicators = ((PreProcessingData)pipe.data()).preProcessingIndicators;
        // An empty list skips the loop and falls through to stop.
        if (indicators == null || !indicators.isEmpty()) {
            Iterator iterator = indicators.iterator();

            while (iterator.hasNext()) {
                Pair pair = (Pair) iterator.next();
                ProcessingFlags processingFlags = (ProcessingFlags) pair.getSecond();
                // The first unflagged combination is enough to proceed, so later entries are not
                // examined.
                if (!processingFlags.isOnlinePin()) {
                    pipe.data();
                    pipe.proceed();
                    return;
                }
            }
        }

        // every combination is flagged, so the flow stops here
        pipe.stop();
    }
}
