/*
 * Runs inside the outcome child flow and, unless the OutcomeModel marks a restart, empties the
 * candidate list it carries. Both branches end with context.built(), so the flow goes on either
 * way.
 */
package com.s.aq;

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.CandidateList;
import com.sdk.chain.FlowCallback;
import com.sdk.flow.FlowContext;
import com.s.ee.FlowStep;
import com.sdk.outcome.OutcomeModel;

import org.jetbrains.annotations.NotNull;

public final class ReaderCleanupStep implements FlowStep {
    @Override
    public final void process(FlowCallback completion, Object child) {
        FlowStep.Defaults.process(this, completion, (FlowContext) child);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        OutcomeModel businessModel = (OutcomeModel) context.business();
        // On a restart the candidate list is left untouched.
        if (businessModel.restart) {
            context.built();
        } else {
            CandidateList candidateList = businessModel.candidateList;
            if (candidateList != null) {
                // Not a restart: the candidate list is cleared, when there is one.
                candidateList.clear();
            }

            context.built();
        }
    }
}
