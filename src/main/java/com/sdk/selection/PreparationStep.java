package com.sdk.selection;

import com.lorrerex.channel.CardChannel;
import com.s.ee.FlowStep;
import com.s.ee.Phase;
import com.s.ee.UiOutcomeListener;
import com.sdk.apdu.SelectCommandResponse;
import com.sdk.flow.FlowContext;
import com.sdk.selectionmodel.SelectionModel;

import org.jetbrains.annotations.NotNull;

/**
 * Protocol activation and PPSE: asks for the card, waits for it, and selects the PPSE; its answer
 * goes to the selection model. A card that does not answer SELECT PPSE ends the application.
 */
public final class PreparationStep implements FlowStep {
    private static final String PPSE = "2PAY.SYS.DDF01";

    @Override
    public final void execute(@NotNull FlowContext context) {
        SelectionModel model = (SelectionModel) context.business();
        CardChannel card = context.reader();
        context.onWaitingForCard();
        card.awaitConnection(() -> {
            SelectCommandResponse ppse = card.sendCommandString(PPSE);
            if (!ppse.isSuccessful()) {
                UiOutcomeListener.INSTANCE.end(context, Phase.END_APPLICATION, null, false, 6);
                return;
            }
            model.cardData().ppse = ppse;
            context.proceed();
        });
    }
}
