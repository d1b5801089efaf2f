/*
 * Runs the three CVM checks in a child flow whose data comes from a Provider2 of CvmData; by
 * default that provider is a CvmDataProvider.
 */
package com.gardatia.selection;

import com.lorlatec.chain.FlowCallback;
import com.gardatia.cvm.CdCvmCheck;
import com.gardatia.cvm.ConfirmationCodeCheck;
import com.gardatia.cvm.SignatureCheck;
import com.gardatia.cvmdata.CvmData;
import com.gardatia.cvmdata.CvmDataProvider;
import com.lorlatec.engine.FlowContext;
import com.s.ee.FlowStep;
import com.s.ee.Provider2;
import com.s.ee.StepBuilder;

import org.jetbrains.annotations.NotNull;

/**
 * Runs the CVM checks as a child flow on the data supplied by the provider.
 */
public final class CvmSelectionStep implements FlowStep {
    private final Provider2<CvmData> provider;

    private CvmSelectionStep(@NotNull Provider2<CvmData> provider) {
        this.provider = provider;
    }

    public CvmSelectionStep() {
        this(new CvmDataProvider());
    }

    @Override
    public final void handle(FlowCallback callback, Object o) {
        FlowStep.DefaultImpls.handle(this, callback, (FlowContext) o);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        // Order decides precedence: the first check whose condition holds completes the child
        // flow. A confirmation code performed without fallback wins even when a signature is also
        // required, and CdCvmCheck, last, either completes or dispatches fallback.
        final StepBuilder sequence = new StepBuilder<>()
                .then(new ConfirmationCodeCheck())
                .then(new SignatureCheck())
                .then(new CdCvmCheck());

        context.createChild(provider, sequence);
    }
}
