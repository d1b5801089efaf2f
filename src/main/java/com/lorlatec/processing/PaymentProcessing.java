/*
 * Runs the payment phase as a child chain on the step context. The chain does data preparation,
 * then a stage step and a PDOL update. After that, PaymentFlowSelector starts the payment step,
 * PaymentResponseCheck checks the card's response, and DefaultProviderItemFactory comes last.
 */
package com.lorlatec.processing;

import com.lorlatec.callback.FlowCallback;
import com.s.ee.FlowStep;
import com.lorlatec.flow.StepContext;
import com.lorlatec.payment.PaymentFlowSelector;
import com.s.bm.PrepareDataStep;
import com.s.ee.IdentityProvider;
import com.s.ee.StepBuilder;
import com.lorlatec.paymentcheck.PaymentResponseCheck;
import com.lorlatec.provideritems.DefaultProviderItemFactory;

import org.jetbrains.annotations.NotNull;

public final class PaymentProcessing implements FlowStep {
    /**
     * Passed to createChild as the source of the child chain's data.
     */
    @NotNull
    private final IdentityProvider converter;

    /**
     * The default constructor uses a new IdentityProvider (the child's data is this flow); the private one accepts any converter.
     */
    private PaymentProcessing(@NotNull IdentityProvider converter) {
        this.converter = converter;
    }

    public PaymentProcessing() {
        this(new IdentityProvider());
    }

    @Override
    public final void execute(FlowCallback fCallback, Object any) {
        FlowStep.DefaultImpls.execute(this, fCallback, (StepContext) any);
    }

    @Override
    public final void process(@NotNull StepContext context) {
        // Each call builds new step instances, so no step object is reused from one run to the
        // next. The steps are listed in the order they are chained.
        context.createChild(converter, (new StepBuilder())
                .then(new PrepareDataStep())
                .then(new com.sdk.stage.StageStep())
                .then(new com.s.steps.PdolUpdateStep())
                .then(new PaymentFlowSelector())
                .then(new PaymentResponseCheck())
                .then(new DefaultProviderItemFactory())
        );
    }
}
