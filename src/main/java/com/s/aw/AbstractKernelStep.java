/*
 * Validates one TLV field per flow step: process pulls the TLV with the subclass's extractTlv,
 * tests it with the subclass's validator and hands it to onValid or onInvalid. By default a valid
 * value lets the flow proceed and an invalid one reports an INVALID_DATA outcome; subclasses may
 * override either branch.
 */
package com.s.aw;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.callback.FlowCallback;
import com.s.flow.FlowContext;
import com.s.ee.FlowStep;
import com.s.ee.Phase;
import com.s.ee.UiOutcomeListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractKernelStep<InputData> implements FlowStep {
    @NotNull
    protected abstract com.s.dt.Validator<Tlv> validator();

    @NotNull
    protected abstract String fieldName();

    @NotNull
    protected abstract Tlv extractTlv(@NotNull FlowContext<InputData> context);

    @Override
    public final void execute(FlowCallback callback, Object input) {
        FlowStep.DefaultImpls.execute(this, callback, (FlowContext) input);
    }

    public void onValid(@NotNull Tlv parsedTlv, @NotNull FlowContext<InputData> context) {
        context.proceed();
    }

    public void onInvalid(@Nullable Tlv parsedTlv, @NotNull FlowContext<InputData> context) {
        UiOutcomeListener.DefaultImpls.reportOutcome(context, Phase.INVALID_DATA, null, false, 6);
    }

    @Override
    public final void process(@NotNull FlowContext context) {
        // The same extracted TLV reaches both branches, so an override of onInvalid still sees the
        // rejected value.
        Tlv tlv = extractTlv(context);
        if (validator().isValid(tlv)) {
            onValid(tlv, context);
        } else {
            onInvalid(tlv, context);
        }
    }
}
