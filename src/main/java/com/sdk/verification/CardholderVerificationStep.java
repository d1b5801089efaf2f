/*
 * Decides how the cardholder is verified from the CVM data in the pipeline. When online PIN is
 * required and the terminal supports it, the step sets the THIRD bit on the limits' signature
 * provider, records ONLINE_PIN as the outcome's verification method and proceeds. When online PIN
 * is required but unsupported, the work is handed to a child pipeline running the unsupported-PIN
 * step and completion. When online PIN is not required, a child pipeline runs the device check,
 * CVM dispatch and completion.
 */
package com.sdk.verification;

import com.talrolio.mpos.sdk.transaction.outcome.CardholderVerificationMethod;
import com.talrolio.mpos.sdk.transaction.outcome.OutcomeParameters;
import com.sdk.callback.FlowCallback;
import com.sdk.completion.CompletionStep;
import com.s.envcheck.DeviceChecker;
import com.sdk.device.UnsupportedPinStep;
import com.s.ee.FlowStep;
import com.sdk.flow.Pipeline;
import com.s.ee.Provider2;
import com.s.ee.StepBuilder;
import com.s.dm.ByteInfo;
import com.gardatia.signature.SignatureAndNoCvmData;
import com.gardatia.signature.SignatureAndNoCvmDataProvider;
import com.gardatia.cvmdata.CvmData;

import org.jetbrains.annotations.NotNull;

public final class CardholderVerificationStep implements FlowStep {
    private final Provider2<SignatureAndNoCvmData> signatureProvider;

    /**
     * The only constructor that takes a provider is private, so outside callers get a
     * SignatureAndNoCvmDataProvider from the no-argument constructor.
     */
    private CardholderVerificationStep(@NotNull Provider2<SignatureAndNoCvmData> signatureProvider) {

        this.signatureProvider = signatureProvider;
    }

    public CardholderVerificationStep() {
        this(new SignatureAndNoCvmDataProvider());
    }

    @Override
    public void handle(FlowCallback callback, Object data) {
        FlowStep.DefaultImpls.handle(this, callback, (Pipeline) data);
    }

    @Override
    public void execute(@NotNull Pipeline pipe) {


        CvmData pipelineData = (CvmData)pipe.data();

        if (pipelineData.cardholderVerification.isOnlinePinRequired()) {

            if (pipelineData.terminalParams.isOnlinePinSupported()) {
                pipelineData.limits.signatureProvider.set(ByteInfo.Bit.THIRD, true);

                // Only the method argument is set here, and every other outcome field is passed as
                // null or 0.
                pipe.outcome().f = new OutcomeParameters(null, null, CardholderVerificationMethod.ONLINE_PIN, null, null, null, null, null, null, null, 0L, null, 4091, null);

                pipe.proceed();
                return;
            }

            StepBuilder chain;
            StepBuilder pipeActions;
            pipeActions = new StepBuilder<>();
            chain = pipeActions.then(new UnsupportedPinStep());
            chain = chain.then(new CompletionStep());

            // Returning without proceed leaves control with the child pipeline, which gets its
            // data from the signature provider.
            pipe.createChild(this.signatureProvider, chain);
            return;
        }

        StepBuilder chain;
        StepBuilder pipeActions;
        pipeActions = new StepBuilder<>();
        chain = pipeActions.then(new DeviceChecker());
        chain = chain.then(new com.s.cvmdispatch.CvmDispatchStep());
        chain = chain.then(new CompletionStep());

        // Both child branches share the same provider and end in CompletionStep.
        pipe.createChild(this.signatureProvider, chain);


    }
}
