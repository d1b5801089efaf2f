package com.sdk.selection;

import com.lorrerex.channel.CardChannel;
import com.s.ee.FlowExecution;
import com.s.ee.FlowStep;
import com.s.ee.Phase;
import com.s.ee.StepBuilder;
import com.s.ee.UiOutcomeListener;
import com.s.selection.CandidateSelectionData;
import com.s.selectionsteps.HoldTimeStep;
import com.s.selectionsteps.SelectionTimeoutStep;
import com.sdk.apdu.SelectCommandResponse;
import com.sdk.flow.FlowContext;
import com.sdk.selectionmodel.SelectionModel;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

import org.jetbrains.annotations.NotNull;

/**
 * Protocol activation and PPSE, timed as a child flow over the selection data: the hold time of the
 * restart outcome's UI request (on a restart), then it asks for the card and waits for it within the
 * selection timeout; once the card connects it selects the PPSE, whose answer goes to the selection
 * model, and the card's connection reaches the timeout step as the terminal's event. A card that does
 * not answer SELECT PPSE ends the application.
 */
public final class PreparationStep implements FlowStep {
    private static final String PPSE = "2PAY.SYS.DDF01";

    @Override
    public final void execute(@NotNull FlowContext context) {
        SelectionModel model = (SelectionModel) context.business();
        CardChannel card = context.reader();
        ProcessingData processingData = context.transactionState();
        OutcomeParameters restart = processingData.f;
        context.createChild(parent -> new CandidateSelectionData(processingData.getEntryPoint(),
                        restart == null ? null : restart.getUiRequestOnRestart(), null, processingData.d),
                new StepBuilder().then(new HoldTimeStep()).then(new CardWait(model, card)));
    }

    /** Asks for the card and waits for it; the timeout step is waiting for its event before the card connects. */
    private static final class CardWait implements FlowStep<CandidateSelectionData> {
        private final SelectionModel model;
        private final CardChannel card;

        CardWait(SelectionModel model, CardChannel card) {
            this.model = model;
            this.card = card;
        }

        @Override
        public void execute(@NotNull FlowExecution<CandidateSelectionData> context) {
            context.onWaitingForCard();
            context.createChild(parent -> context.getData(),
                    new StepBuilder().then(new SelectionTimeoutStep()));
            card.awaitConnection(() -> {
                SelectCommandResponse ppse = card.sendCommandString(PPSE);
                if (!ppse.isSuccessful()) {
                    UiOutcomeListener.INSTANCE.end(context, Phase.END_APPLICATION, null, false, 6);
                    return;
                }
                model.cardData().ppse = ppse;
                context.terminal().publish();
            });
        }
    }
}
