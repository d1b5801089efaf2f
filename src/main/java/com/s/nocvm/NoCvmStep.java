/*
 * Handles the no-CVM case for signature and no-CVM input. When no CVM is required and fallback to
 * no CVM is allowed, it writes outcome parameters with the NO_CVM method and completes the flow.
 * Otherwise it calls advance, leaving the decision to whatever follows.
 */
package com.s.nocvm;

import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters;
import com.s.callback.FlowCallback;
import com.s.flow.FlowContext;
import com.s.ee.FlowStep;

import org.jetbrains.annotations.NotNull;

public final class NoCvmStep implements FlowStep {
    @Override
    public final void execute(FlowCallback callback, Object input) {
        FlowStep.DefaultImpls.execute(this, callback, (FlowContext) input);
    }

    @Override
    public final void process(@NotNull FlowContext context) {
        com.gardatia.signature.SignatureAndNoCvmData signatureAndNoCvmData = (com.gardatia.signature.SignatureAndNoCvmData) context.getInput();
        boolean cvmSuccess = signatureAndNoCvmData.noCvmRequired;
        cvmSuccess = signatureAndNoCvmData.noCvmRequired && signatureAndNoCvmData.cvmFallbackToNoCvmAllowed;
        // Example: required true and fallback false gives false, so no outcome is written and the
        // flow advances.
        if (cvmSuccess) {
            // Assigning f replaces any outcome parameters that earlier steps stored.
            context.processingData().f = new OutcomeParameters(null, null, CardholderVerificationMethod.NO_CVM, null, null, null, null, null, null, null, 0L, null, 4091, null);
            context.complete();
        } else {
            context.advance();
        }
    }
}
