package com.s.risk;

import com.s.dm.ByteInfo;
import com.s.ee.FlowExecution;
import com.s.ee.FlowStep;
import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Candidate;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingFlags;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

/**
 * Terminal risk management of the D-PAS kernel: the floor limit that pre-processing checked for the
 * selected candidate's combination sets "transaction exceeds floor limit" (TVR byte 4, bit 8).
 */
public final class RiskManagementStep implements FlowStep<Object> {
    @Override
    public void execute(@NotNull FlowExecution<Object> execution) {
        ProcessingData data = execution.processingData();
        Candidate candidate = data.getEntryPoint().getSelectedCandidate();
        if (candidate != null && data.preProcessing != null) {
            for (Object indicator : data.preProcessing.preProcessingIndicators) {
                Pair<?, ?> pair = (Pair<?, ?>) indicator;
                CombinationConfiguration combination = (CombinationConfiguration) pair.getFirst();
                if (combination.getApplicationIdentifier().equals(candidate.getCombinationAid())
                        && ((ProcessingFlags) pair.getSecond()).isFloorLimitExceeded()) {
                    data.terminalFlags().fourthByte.set(ByteInfo.Bit.EIGHTH, true);
                }
            }
        }
        execution.proceed();
    }
}
