package com.lorlatec.verification;

import com.lorlatec.callback.FlowCallback;
import com.lorlatec.flow.StepContext;
import com.s.ee.FlowStep;
import com.s.provider.UptimeTimestamp;
import com.s.s.GetProcessingOptionsResponse;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

import org.jetbrains.annotations.NotNull;

/**
 * The last of the GPO response checks: the verified response's data objects (AIP, AFL, ATC, ...)
 * are kept in the processing data, as the card's TLVs and as its last response, for the record
 * reading and the steps after it.
 */
public final class ResponseVerification implements FlowStep {

    @Override
    public final void execute(FlowCallback fCallback, Object any) {
        FlowStep.DefaultImpls.execute(this, fCallback, (StepContext) any);
    }

    @Override
    public final void process(@NotNull StepContext context) {
        GetProcessingOptionsResponse response = ((UptimeTimestamp) context.getResult()).response.content;
        ProcessingData data = context.getProcessingData();
        // What the card shows again (its card feature version DF3B, shown at selection) replaces what it showed.
        data.cardTlvs.removeIf(tlv -> response.getTlvs().stream().anyMatch(shown -> shown.getTag().equals(tlv.getTag())));
        data.cardTlvs.addAll(response.getTlvs());
        data.setOutcome(new ProcessingData.CardResponse(response.getTlvs()));
        context.proceed();
    }
}
