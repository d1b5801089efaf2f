/*
 * Marks reader/configuration combinations as needing a signature when the authorized amount
 * reaches that combination's reader CVM-required limit. It walks the configuration/flags pairs
 * held in the pipeline's PreProcessingData and changes only the flags half of each pair. It then
 * calls proceed().
 */
package com.s.ar;

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.transaction.processing.PreProcessingData;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingFlags;
import com.sdk.callback.FlowCallback;
import com.s.ee.FlowStep;
import com.sdk.flow.Pipeline;
import com.s.money.Money;

import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class CvmLimitCheck implements FlowStep {
    @Override
    public void execute(@NotNull Pipeline pipe) {

        PreProcessingData preProcessingData = (PreProcessingData)pipe.data();
        pipe.getTransactionData();
        List indicators = preProcessingData.preProcessingIndicators;
        Iterator iterator = indicators.iterator();

        while (iterator.hasNext()) {
            Pair pair = (Pair) iterator.next();
            ProcessingFlags flags = (ProcessingFlags) pair.getSecond();
            CombinationConfiguration config = (CombinationConfiguration) pair.getFirst();
            Money limit = config.getReaderCvmRequiredLimit();
            // A combination with no CVM-required limit keeps its flags unchanged.
            if (limit == null) {
                continue;
            }

            Money amount;
            amount = preProcessingData.transactionData.getAmountAuthorized();
            
            // The test is inclusive: with a limit of 50.00, an amount of 50.00 gives compareTo 0
            // and sets the flag, while 49.99 does not.
            if (limit.getAmount().compareTo(amount.getAmount()) <= 0) {
                flags.setSignatureRequired(true);
            }
        }

        pipe.proceed();
    }

    @Override
    public void handle(FlowCallback callback, Object data) {
        FlowStep.DefaultImpls.handle(this, callback, (Pipeline)data);
    }
}
