/*
 * Rebuilds the list of configuration/flags pairs that the checking steps iterate. It calls
 * clearIndicators() first and then appends one pair for each combination configuration in the
 * data's extras, in the same order. The other steps here read only these pairs, so this step needs
 * to run before them.
 */
package com.s.ar;

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.transaction.processing.PreProcessingData;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingFlags;
import com.sdk.callback.FlowCallback;
import com.s.ee.FlowStep;
import com.sdk.flow.Pipeline;

import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.annotations.NotNull;

public final class IndicatorInitializer implements FlowStep {


    @Override
    public  void execute(@NotNull Pipeline pipe) {

        PreProcessingData preProcessingData = (PreProcessingData)pipe.data();

        preProcessingData.clearIndicators();
        List extras = preProcessingData.extras;
        Iterator iterator = extras.iterator();

        while (iterator.hasNext()) {

            CombinationConfiguration config = (CombinationConfiguration) iterator.next();
            List indicators = preProcessingData.preProcessingIndicators;
            // Each configuration gets its own new flags object, so a flag that a later step sets
            // for one combination never affects another.
            ProcessingFlags flag = new ProcessingFlags(null, false, false, false, false, false, 63, null);

            Pair pair = TuplesKt.to(config, flag);
            indicators.add(pair);
        }

        pipe.proceed();
    }

    @Override
    public  void handle(FlowCallback callback, Object data) {
        FlowStep.DefaultImpls.handle(this, callback, (Pipeline)data);
    }
}
