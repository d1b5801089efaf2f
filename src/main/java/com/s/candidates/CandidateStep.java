/*
 * Final selection over the entry point's candidate list. The step sends each candidate's AID to
 * the card in the iterator's order. The first successful answer becomes the selected candidate,
 * and the step records its select response and its AID bytes as the dedicated file name, then the
 * flow proceeds. When every remaining candidate is refused, the run ends with an END_APPLICATION
 * outcome.
 */
package com.s.candidates;

import com.lorrerex.channel.CardChannel;
import com.lorrerex.select.SelectApduResponse;
import com.s.ds.HexUtilsKt;
import com.s.ee.FlowStep;
import com.s.ee.Phase;
import com.s.ee.UiOutcomeListener;
import com.sdk.flow.FlowContext;
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Candidate;
import com.talrolio.mpos.sdk.cardreader.entrypoint.model.CandidateList;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

import org.jetbrains.annotations.NotNull;

/**
 * Final selection: selects the candidates in priority order until the card accepts one, which
 * becomes the selected candidate; a list that runs out ends the application.
 */
public final class CandidateStep implements FlowStep {
    @Override
    public final void execute(@NotNull FlowContext context) {
        ProcessingData processingData = context.transactionState();
        CandidateList candidates = processingData.getEntryPoint();
        // The iterator is stored on the candidate list and made only when absent, so a later run
        // of this step goes on after the candidates already tried instead of starting over.
        if (candidates.getIterator() == null) {
            candidates.setIterator(candidates.getCandidates().iterator());
        }
        CardChannel card = context.reader();
        while (candidates.getIterator().hasNext()) {
            Candidate candidate = candidates.getIterator().next();
            SelectApduResponse response = card.sendHexCommand(candidate.getAid());
            // A refused candidate is simply skipped; the loop moves to the next one without
            // touching the processing data.
            if (response.isSuccessful()) {
                candidates.setSelectedCandidate(candidate);
                processingData.setSelectResponse(response.getSelectResponse());
                processingData.setDedicatedFileName(HexUtilsKt.toHexByteArray(candidate.getAid()));
                // The UI request is shown before proceed, so the selection notice goes out before
                // the next step runs.
                context.onApplicationSelection();
                context.proceed();
                return;
            }
        }
        // Reached only when the iterator has no candidates left; the outcome stops the run, so no
        // later step runs.
        UiOutcomeListener.INSTANCE.end(context, Phase.END_APPLICATION, null, false, 6);
    }
}
