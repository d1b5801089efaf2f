/*
 * For each combination configuration paired with processing flags in the pre-processing data,
 * compares the authorized amount with a floor limit and flags the combination when the amount is
 * above it. The pipeline always proceeds after the loop, whether or not any combination was
 * flagged.
 */
package com.s.ar;

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers;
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

public final class FloorLimitCheck implements FlowStep {


    /**
     * If the qualifiers are absent or not reader-offline-only, this requests an online cryptogram
     * (when qualifiers exist) and sets floor-limit-exceeded; otherwise it sets only the online PIN
     * flag.
     */
    private static void markFloorLimitExceeded(ProcessingFlags flags) {

        TerminalTransactionQualifiers qualifiers = flags.getQualifiers();
        if (qualifiers == null || !qualifiers.isReaderOfflineOnly()) {

            qualifiers = flags.getQualifiers();
            if (qualifiers != null) {
                qualifiers.setOnlineCryptogramRequired(true);
            }

            flags.setFloorLimitExceeded(true);
        } else {
            flags.setOnlinePin(true);
        }
    }

    @Override
    public void execute(@NotNull Pipeline pipe) {

        pipe.getTransactionData();
        PreProcessingData preProcessingData = (PreProcessingData)pipe.data();
        List indicators = preProcessingData.preProcessingIndicators;
        Iterator iterator = indicators.iterator();

        while (iterator.hasNext()) {
            Pair preProcData = (Pair)iterator.next();
            CombinationConfiguration combConfig = (CombinationConfiguration)preProcData.getFirst();
            ProcessingFlags processFlags = (ProcessingFlags) preProcData.getSecond();
            Money contactlessFloorLimit = combConfig.getReaderContactlessFloorLimit();
            Money termFloorLimit = combConfig.getTerminalFloorLimit();
            // the terminal floor limit is only used when the reader has no contactless floor limit
            if (contactlessFloorLimit == null) {
                if (termFloorLimit != null) {
                    // The comparison is strict: with a limit of 50.00, an amount of 50.00 gives
                    // compareTo 0 and is not flagged, while 50.01 is flagged.
                    if (termFloorLimit.getAmount().compareTo(preProcessingData.transactionData.getAmountAuthorized().getAmount()) < 0) {
                        markFloorLimitExceeded(processFlags);
                    }
                }
            } else if (contactlessFloorLimit.getAmount().compareTo(preProcessingData.transactionData.getAmountAuthorized().getAmount()) < 0) {
                markFloorLimitExceeded(processFlags);
            }
        }

        // Later steps read the flags set above on the shared processing flags objects.
        pipe.proceed();
    }

    @Override
    public  void handle(FlowCallback callback, Object data) {
        FlowStep.DefaultImpls.handle(this, callback, (Pipeline)data);
    }


}
