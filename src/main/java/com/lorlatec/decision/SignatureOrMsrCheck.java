package com.lorlatec.decision;

import com.lorlatec.capabilities.Capabilities;
import com.lorlatec.engine.FlowContext;
import com.s.ee.FlowStep;
import com.lorlatec.flow.FlowCallback;

import org.jetbrains.annotations.NotNull;

public final class SignatureOrMsrCheck implements FlowStep {
    @Override
    public final void process(@NotNull FlowContext action) {
        // Signature is tested before MSR, but both lead to the same divert, so the flow proceeds
        // only when neither flag is set.
        if (((Capabilities) action.data()).isSignatureRequired) {
            action.divert();
        } else if (((Capabilities) action.data()).isMsr) {
            action.divert();
        } else {
            action.proceed();
        }
    }

    @Override
    public final void run(FlowCallback flowCallback, Object obj) {
        FlowStep.DefaultImpls.run(this, flowCallback, (FlowContext) obj);
    }

}
