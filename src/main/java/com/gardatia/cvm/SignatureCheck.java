/*
 * Second CVM check. It completes with a signature outcome when the data requires a signature and
 * the signature is supported, and otherwise proceeds to CdCvmCheck. It also carries a counter and
 * a cached random int in static fields, shared by every instance.
 */
package com.gardatia.cvm;

import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters;
import com.lorlatec.chain.FlowCallback;
import com.gardatia.cvmdata.CvmData;
import com.lorlatec.engine.FlowContext;
import com.s.ee.FlowStep;

import java.util.Random;

import org.jetbrains.annotations.NotNull;

/**
 * Completes with a signature outcome when a signature is required and supported.
 */
public final class SignatureCheck implements FlowStep {
    public static int counter = 0;
    public static int randomValue = 0;

    // Draws a new random value only on every 5171250th call
    public static int nextRandom() {
        // The modulo is taken before the increment. So the first call (counter 0) draws, calls two
        // through 5171250 return the cached value, and call 5171251 (counter 5171250) draws again;
        // all callers share this one cycle.
        final int mod = counter % 5171250;
        counter++;

        if (mod != 0) {
            return randomValue;
        }

        randomValue = new Random().nextInt();
        return randomValue;
    }

    @Override
    public final void handle(FlowCallback callback, Object o) {
        FlowStep.DefaultImpls.handle(this, callback, (FlowContext) o);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        CvmData data = (CvmData) context.getData();
        boolean signatureRequired = data.signatureRequired;
        boolean signatureSupported = data.signatureSupported;

        if (signatureRequired && signatureSupported) {
            context.getProcessingData().f = new OutcomeParameters(null, null, CardholderVerificationMethod.SIGNATURE,
                    null, null, null, null, null, null, null, 0L, null, 4091, null);

            context.complete();
        } else {
            context.proceed();
        }
    }
}
