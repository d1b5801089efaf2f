package com.s.workflow;

import com.lorlatec.flow.FlowSession;
import com.s.ee.FlowStep;
import com.lorlatec.flow.StepList;
import com.lorlatec.flow.ValueProvider;
import com.lorlatec.listener.StepListener;
import com.lorlatec.session.SessionState;
import com.lorlatec.session.SessionStateProvider;
import com.s.ck.AvailabilityStep;
import com.lorlatec.step.ExtendedStep;
import com.s.ck.OptionalCheckStep;
import com.s.ck.ResetStep;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class WorkflowStepBuilder implements FlowStep {
    private final ValueProvider<SessionState> provider;

    private WorkflowStepBuilder(@NotNull ValueProvider<SessionState> provider) {
        this.provider = provider;
    }

    public WorkflowStepBuilder() {
        this(new SessionStateProvider());
    }

    @Override
    public void execute(StepListener listener, Object input) {
        FlowStep.DefaultImpls.execute(this, listener, (FlowSession) input);
    }

    @Override
    public void run(@NotNull FlowSession session) {
        ValueProvider<SessionState> provider = this.provider;
        StepList builder = new StepList();

        builder.add(new OptionalCheckStep());

        if (session.getContext().extendedMode) {
            builder.add(new AvailabilityStep());
            builder.add(new ExtendedStep());
        }

        builder.add(new ResetStep());

        Unit unit = Unit.INSTANCE;
        session.createChild(provider, builder);
    }
}
