/*
 * Shows one UI request on the flow context, then calls built(). If the business OutcomeModel has
 * its restart flag set and holds a restart request, that stored request is shown again; otherwise
 * a new ready-to-read present-card request is built.
 */
package com.s.aq;

import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;
import com.sdk.chain.FlowCallback;
import com.sdk.flow.FlowContext;
import com.s.ee.FlowStep;
import com.sdk.outcome.OutcomeModel;

import org.jetbrains.annotations.NotNull;

public final class UiRequestStep implements FlowStep {
    @Override
    public final void process(FlowCallback completion, Object child) {
        // Casts the child to FlowContext, so a child of any other type throws ClassCastException.
        FlowStep.Defaults.process(this, completion, (FlowContext) child);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        OutcomeModel businessModel = (OutcomeModel) context.business();
        UiRequest restartRequest = businessModel.restartUiRequest;
        context.showUiRequest(!businessModel.restart || restartRequest == null
                ? new UiRequest(UiRequest.MessageIdentifier.PRESENT_CARD, UiRequest.Status.READY_TO_READ, null, null,
                null, null, null, 124, null) : restartRequest);
        context.built();
    }
}
