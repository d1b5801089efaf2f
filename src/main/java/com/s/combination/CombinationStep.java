package com.s.combination;

import com.s.ds.HexUtilsKt;
import com.s.ee.FlowExecution;
import com.s.ee.FlowStep;
import com.s.ee.Phase;
import com.s.ee.UiOutcomeListener;
import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Candidate;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

import org.jetbrains.annotations.NotNull;

/**
 * Finds the combination (transaction type, AID, kernel) of the selected candidate and takes its
 * AID as the terminal's and its pre-processed TTQ as the kernel's; without one the application ends.
 */
public final class CombinationStep implements FlowStep {
    @Override
    public final void execute(@NotNull FlowExecution execution) {
        ProcessingData processingData = execution.getProcessingData();
        Candidate candidate = processingData.getEntryPoint().getSelectedCandidate();
        CombinationConfiguration combination = execution.getConfig()
                .getCombination(execution.getTransactionData().getType(), candidate);
        if (combination == null) {
            UiOutcomeListener.INSTANCE.end(execution, Phase.END_APPLICATION, null, false, 6);
            return;
        }
        processingData.setTerminalAid(HexUtilsKt.toHexByteArray(combination.getApplicationIdentifier()));
        processingData.takeQualifiersOf(combination);
        execution.proceed();
    }
}
