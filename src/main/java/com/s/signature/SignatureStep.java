/*
 * Handles the signature case for signature and no-CVM input. When a signature is both required and
 * supported, it stores outcome parameters with the SIGNATURE method and an APPROVED_PLEASE_SIGN UI
 * request, then completes the flow. In every other case it calls proceed and leaves the outcome
 * alone.
 */
package com.s.signature;

import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters;
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.s.callback.FlowCallback;
import com.s.flow.FlowContext;
import com.s.ee.FlowStep;

import org.jetbrains.annotations.NotNull;

public final class SignatureStep implements FlowStep {
    @Override
    public final void execute(FlowCallback callback, Object input) {
        FlowStep.DefaultImpls.execute(this, callback, (FlowContext) input);
    }

    @Override
    public final void process(@NotNull FlowContext context) {
        com.gardatia.signature.SignatureAndNoCvmData signatureAndNoCvmData = (com.gardatia.signature.SignatureAndNoCvmData) context.getInput();
        boolean completed = signatureAndNoCvmData.signatureRequired;
        // Example: required true and supported false gives false, so nothing is stored and the
        // flow proceeds.
        completed = signatureAndNoCvmData.signatureRequired && signatureAndNoCvmData.signatureSupported;
        if (completed) {
            ProcessingData processingData = context.processingData();
            // The UI request carries only its message identifier; every other argument is null.
            UiRequest uiRequest = new UiRequest(UiRequest.MessageIdentifier.APPROVED_PLEASE_SIGN, null, null, null, null, null, null, 126, null);
            OutcomeParameters outcomeParameters = new OutcomeParameters(null, null, CardholderVerificationMethod.SIGNATURE, uiRequest, null, null, null, null, null, null, 0L, null, 4083, null);
            // This overwrites any outcome parameters already in the processing data, so the
            // signature outcome is the one left after complete.
            processingData.f = outcomeParameters;
            context.complete();
        } else {
            context.proceed();
        }
    }
}
