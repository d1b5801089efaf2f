package com.s.preprocessingsteps;

import com.s.ee.FlowStep;
import com.sdk.callback.FlowCallback;
import com.sdk.flow.Pipeline;
import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.transaction.processing.PreProcessingData;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingFlags;

import org.jetbrains.annotations.NotNull;

import kotlin.Pair;

/**
 * A zero amount: a combination that does not allow it is flagged not allowed (online PIN flag), any
 * other is flagged as zero amount (fallback flag), which TerminalQualifierAdjuster turns into an
 * online cryptogram, or not allowed on an offline-only reader.
 */
public final class ZeroAmountCheck implements FlowStep {
    @Override
    public void handle(FlowCallback callback, Object data) {
        FlowStep.DefaultImpls.handle(this, callback, (Pipeline) data);
    }

    @Override
    public void execute(@NotNull Pipeline pipe) {
        PreProcessingData preProcessingData = (PreProcessingData) pipe.data();
        if (preProcessingData.transactionData.getAmountAuthorized().getAmount().signum() == 0) {
            for (Object indicator : preProcessingData.preProcessingIndicators) {
                Pair pair = (Pair) indicator;
                ProcessingFlags flags = (ProcessingFlags) pair.getSecond();
                if (Boolean.FALSE.equals(((CombinationConfiguration) pair.getFirst()).getZeroAmountAllowed())) {
                    flags.setOnlinePin(true);
                } else {
                    flags.setFallback(true);
                }
            }
        }
        pipe.proceed();
    }
}
