/*
 * Flow step that, when processed, asks the context for a child flow built from three decision
 * checks chained in a fixed order. The child flow is given a Capabilities provider, by default a
 * CapabilitiesFactory.
 */
package com.lorlatec.decisionflow;

import com.lorlatec.capabilities.Capabilities;
import com.lorlatec.capabilities.CapabilitiesFactory;
import com.lorlatec.decision.OnlineCryptogramCheck;
import com.lorlatec.decision.ParameterFetchCheck;
import com.lorlatec.decision.SignatureOrMsrCheck;
import com.lorlatec.engine.FlowContext;
import com.s.ee.FlowStep;
import com.s.ee.Provider2;
import com.s.ee.StepBuilder;
import com.lorlatec.flow.FlowCallback;

import org.jetbrains.annotations.NotNull;

public final class DecisionFlow implements FlowStep {
    @NotNull
    private final Provider2<Capabilities> provider;

    /**
     * Private, so callers can only use the no-argument constructor and its CapabilitiesFactory.
     */
    private DecisionFlow(@NotNull Provider2<Capabilities> provider) {
        this.provider = provider;
    }

    public DecisionFlow() {
        this(new CapabilitiesFactory());
    }

    @Override
    public final void process(@NotNull FlowContext action) {
        // Checks are chained in order: online cryptogram, then signature or MSR, then parameter
        // fetch.
        action.createChild(
                this.provider,
                new StepBuilder()
                        .then(new OnlineCryptogramCheck())
                        .then(new SignatureOrMsrCheck())
                        .then(new ParameterFetchCheck())
        );
    }

    @Override
    public final void run(FlowCallback flowCallback, Object obj) {
        // The untyped argument is cast to FlowContext, so any other type fails here with
        // ClassCastException.
        FlowStep.DefaultImpls.run(this, flowCallback, (FlowContext) obj);
    }

}
