/*
 * Starts the payment stage as a child flow. Its data comes from a Coupon, and its steps are added
 * in this order: preparation, flow selection, response checks and provider item creation.
 */
package com.lorlatec.processing;

import com.lorlatec.callback.FlowCallback;
import com.s.ee.FlowStep;
import com.lorlatec.flow.StepChain;
import com.lorlatec.flow.StepContext;
import com.lorlatec.payment.PaymentFlowSelector;
import com.lorlatec.paymentcheck.PaymentResponseCheck;
import com.lorlatec.paymentdata.Coupon;
import com.lorlatec.preparation.PaymentPreparation;
import com.lorlatec.provideritems.DefaultProviderItemFactory;

import org.jetbrains.annotations.NotNull;

public final class PaymentProcessing implements FlowStep {
    /**
     * One Coupon per instance, reused for every process call on this object.
     */
    @NotNull
    private final Coupon converter;

    private PaymentProcessing(@NotNull Coupon converter) {
        this.converter = converter;
    }

    /**
     * Supplies a fresh Coupon; the private constructor accepts any other.
     */
    public PaymentProcessing() {
        this(new Coupon());
    }

    @Override
    public final void execute(FlowCallback fCallback, Object any) {
        FlowStep.DefaultImpls.execute(this, fCallback, (StepContext) any);
    }

    @Override
    public final void process(@NotNull StepContext context) {
        // A new chain is built on every call, while the same Coupon is passed each time.
        context.createChild(converter, (new StepChain())
                .add(new PaymentPreparation())
                .add(new PaymentFlowSelector())
                .add(new PaymentResponseCheck())
                .add(new DefaultProviderItemFactory())
        );
    }
}
