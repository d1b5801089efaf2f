package com.s.completion;

import com.s.ee.FlowExecution;
import com.s.ee.FlowStep;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;

import org.jetbrains.annotations.NotNull;

/**
 * The D-PAS kernel's completion step: the card's part of the transaction is over, so the reading
 * timer stops and the card may be removed (as the record reading does when there are no records);
 * the outcome follows.
 */
public final class CompletionStep implements FlowStep<Object> {
    @Override
    public void execute(@NotNull FlowExecution<Object> execution) {
        execution.finishReading();
        execution.uiHandler().onUiRequest(execution, new UiRequest(UiRequest.MessageIdentifier.CARD_READ_OK_REMOVE_CARD,
                UiRequest.Status.CARD_READ_SUCCESSFULLY, null, null, null, null, null, 124, null));
        execution.proceed();
    }
}
