/*
 * First CVM check in the sequence that CvmSelectionStep builds. It completes the flow with a
 * confirmation-code outcome when the CvmData says the code was performed and fallback is not
 * allowed; otherwise it proceeds to the next step.
 */
package com.gardatia.cvm;

import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters;
import com.lorlatec.chain.FlowCallback;
import com.gardatia.cvmdata.CvmData;
import com.lorlatec.engine.FlowContext;
import com.s.ee.FlowStep;

import org.jetbrains.annotations.NotNull;

/**
 * Completes with a confirmation-code outcome when it was performed and no fallback is allowed.
 */
public final class ConfirmationCodeCheck implements FlowStep {
    @Override
    public final void handle(FlowCallback callback, Object o) {
        FlowStep.DefaultImpls.handle(this, callback, (FlowContext) o);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        CvmData data = (CvmData) context.getData();
        boolean ccvPerformed = data.ccvPerformed;

        if (ccvPerformed && !data.ccvFallbackAllowed) {
            // 4091 marks every argument except the CVM as defaulted
            context.getProcessingData().f = new OutcomeParameters(null, null,
                    CardholderVerificationMethod.CONFIRMATION_CODE_VERIFIED, null, null, null, null, null, null, null,
                    0L, null, 4091, null);

            context.complete();
        } else {
            // Any other combination, such as performed with fallback allowed, assigns no outcome
            // and passes control on to SignatureCheck.
            context.proceed();
        }
    }
}
