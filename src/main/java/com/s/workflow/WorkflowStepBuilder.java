/*
 * Flow step that builds a child flow and hands it to session.createChild together with a
 * SessionState provider. The child flow holds OptionalCheckStep first, then AvailabilityStep and
 * FeatureFlagsStep only in extendedMode, and ResetStep last. The no-argument constructor supplies
 * a new SessionStateProvider.
 */
package com.s.workflow;

import com.sdk.flow.FlowContext;
import com.s.ee.FlowStep;
import com.s.ee.StepBuilder;
import com.s.ee.Provider2;
import com.lorlatec.listener.StepListener;
import com.lorlatec.session.SessionState;
import com.lorlatec.session.SessionStateProvider;
import com.s.ck.AvailabilityStep;
import com.s.cl.FeatureFlagsStep;
import com.s.ck.OptionalCheckStep;
import com.s.ck.ResetStep;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class WorkflowStepBuilder implements FlowStep {
    private final Provider2<SessionState> provider;

    private WorkflowStepBuilder(@NotNull Provider2<SessionState> provider) {
        this.provider = provider;
    }

    public WorkflowStepBuilder() {
        this(new SessionStateProvider());
    }

    @Override
    public void execute(StepListener listener, Object input) {
        FlowStep.DefaultImpls.execute(this, listener, (FlowContext) input);
    }

    @Override
    public void run(@NotNull FlowContext session) {
        Provider2<SessionState> provider = this.provider;
        StepBuilder builder = new StepBuilder();

        builder.add(new OptionalCheckStep());

        // Without extendedMode, the child flow holds only the check and reset steps.
        if (session.getContext().extendedMode) {
            builder.add(new AvailabilityStep());
            builder.add(new FeatureFlagsStep());
        }

        // ResetStep is always added after the other steps.
        builder.add(new ResetStep());

        Unit unit = Unit.INSTANCE;
        session.createChild(provider, builder);
    }
}
