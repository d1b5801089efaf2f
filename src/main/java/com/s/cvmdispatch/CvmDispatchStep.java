/*
 * Chooses the child flow for verification from two flags on the input. A card-side CVM that is
 * both supported and performed runs CdCvmCheck over data from a new CvmDataProvider; every other
 * case runs NoCvmStep over the unchanged input.
 */
package com.s.cvmdispatch;

import com.s.callback.FlowCallback;
import com.gardatia.cvmdata.CvmDataProvider;
import com.s.flow.FlowContext;
import com.s.ee.FlowStep;
import com.s.ee.Provider2;
import com.s.ee.StepBuilder;
import com.s.ee.ValueProvider;
import com.s.nocvm.NoCvmStep;

import org.jetbrains.annotations.NotNull;

public final class CvmDispatchStep implements FlowStep {
    @Override
    public final void execute(FlowCallback callback, Object input) {
        FlowStep.DefaultImpls.execute(this, callback, (FlowContext) input);
    }

    @Override
    public final void process(@NotNull FlowContext context) {
        com.gardatia.signature.SignatureAndNoCvmData signatureAndNoCvmData = (com.gardatia.signature.SignatureAndNoCvmData) context.getInput();
        boolean cdCvmSupported = signatureAndNoCvmData.cdCvmSupported;
        boolean cdCvmPerformed = signatureAndNoCvmData.cdCvmPerformed;
        // Both flags must hold; supported but not performed takes the NoCvmStep branch.
        if (cdCvmSupported && cdCvmPerformed) {
            Provider2 provider = new CvmDataProvider();
            StepBuilder steps = new StepBuilder().then(new com.gardatia.cvm.CdCvmCheck());
            context.createChild(provider, steps);
        } else {
            // Here the child works on the same input object rather than freshly provided data.
            Provider2 provider = new ValueProvider(context.getInput());
            StepBuilder steps = new StepBuilder().then(new NoCvmStep());
            context.createChild(provider, steps);
        }
    }
}
