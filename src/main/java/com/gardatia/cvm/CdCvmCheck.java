/*
 * Acts as the last CVM check in the child flow that CvmSelectionStep builds. It reads three flags
 * from the CvmData on the context and either finishes with a confirmation-code outcome or marks
 * the processing data and hands off to the fallback phase. Unlike the two checks before it, it
 * never calls proceed, so every run ends in one of these two branches.
 */
package com.gardatia.cvm;

import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters;
import com.s.dm.ByteInfo;
import com.lorlatec.chain.FlowCallback;
import com.gardatia.cvmdata.CvmData;
import com.lorlatec.engine.FlowContext;
import com.s.ee.FlowStep;
import com.s.ee.Phase;
import com.s.ee.UiOutcomeListener;

import org.jetbrains.annotations.NotNull;

/**
 * Completes with a confirmation-code outcome after CD-CVM; otherwise sets the eighth bit and dispatches the
 * fallback phase.
 */
public final class CdCvmCheck implements FlowStep {
    @Override
    public final void handle(FlowCallback callback, Object o) {
        FlowStep.DefaultImpls.handle(this, callback, (FlowContext) o);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        CvmData data = (CvmData) context.getData();
        boolean cdCvmPerformed = data.cdCvmPerformed;
        boolean noCvmRequired = data.noCvmRequired;
        boolean noCvmFallbackAllowed = data.noCvmFallbackAllowed;

        // All three conditions must hold; for example performed=true, required=true,
        // fallbackAllowed=true takes the fallback branch instead.
        if (cdCvmPerformed && noCvmRequired && !noCvmFallbackAllowed) {
            context.getProcessingData().f = new OutcomeParameters(null, null,
                    CardholderVerificationMethod.CONFIRMATION_CODE_VERIFIED, null, null, null, null, null, null, null,
                    0L, null, 4091, null);

            context.complete();
        } else {
            context
                    .getProcessingData()
                    .p()
                    .second
                    .set(ByteInfo.Bit.EIGHTH, true);

            UiOutcomeListener.Companion.dispatch(context, Phase.FALLBACK, null, false, 6);
        }
    }
}
