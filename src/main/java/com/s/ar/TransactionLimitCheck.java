/*
 * Requires online PIN for each combination whose reader contactless transaction limit is reached
 * by the authorized amount, then proceeds. Combinations without that limit are skipped, and this
 * step only raises the flag and never clears it.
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

public final class TransactionLimitCheck implements FlowStep {
    @Override
    public void handle(FlowCallback callback, Object data) {

        FlowStep.DefaultImpls.handle(this, callback, (Pipeline)data);
    }

    @Override
    public void execute(@NotNull Pipeline pipe) {

        pipe.getTransactionData();
        PreProcessingData preProcessingData = (PreProcessingData)pipe.data();
        List indicators = preProcessingData.preProcessingIndicators;
        Iterator iterator = indicators.iterator();

        while (iterator.hasNext()) {
            Pair pair = (Pair) iterator.next();
            CombinationConfiguration configuration = (CombinationConfiguration) pair.getFirst();
            ProcessingFlags processingFlags = (ProcessingFlags) pair.getSecond();
            Money limit = configuration.getReaderContactlessTransactionLimit();
            if (limit == null) {
                continue;
            }

            Money amount;
            amount = preProcessingData.transactionData.getAmountAuthorized();

            // The test is inclusive, as in the CVM limit check: with a limit of 100.00, an amount
            // of exactly 100.00 already sets online PIN. The online-PIN check can then stop the
            // flow when every pair has that flag.
            if (limit.getAmount().compareTo(amount.getAmount()) <= 0) {
                processingFlags.setOnlinePin(true);
            }
        }

        pipe.proceed();
    }
}
