/*
 * Builds and runs a payment flow step. run hands the callback and the context, cast to
 * FlowContext, to Defaults.run. build reads the config's enabled flag: when set, it creates a
 * child context from the provider, driving a chain that validates the byte length, reads the
 * container, builds parameters, then sends; otherwise it only marks the context as built.
 */
package com.s.composite;

import com.s.callback.FlowCallback;
import com.s.check.ByteLengthValidator;
import com.s.context.ChildContext;
import com.s.context.ChildContextProvider;
import com.s.flow.FlowContext;
import com.s.ee.FlowStep;
import com.s.ee.Provider2;
import com.s.flow.StepChain;
import com.s.di.ContainerReadStep;
import com.s.step.ParameterBuildStep;
import com.s.step.SendStep;
import com.s.step.ValidationStep;

import org.jetbrains.annotations.NotNull;

public final class CompositeStep implements FlowStep {

    private final Provider2<ChildContext> provider;

    /**
     * Only the public no-argument constructor calls this one, and it always passes a
     * ChildContextProvider.
     */
    private CompositeStep(@NotNull Provider2<ChildContext> builder) {
        this.provider = builder;
    }

    public CompositeStep() {
        this(new ChildContextProvider());
    }

    @Override
    public final void run(FlowCallback flowCallback, Object context) {
        // The cast throws ClassCastException when the context is not a FlowContext.
        Defaults.run(this,flowCallback,(FlowContext) context);
    }

    @Override
    public final void build(@NotNull FlowContext context) {
        if (context.getConfig().enabled) {
            // The steps run in the order they are added, so byte-length validation comes before
            // the read, build and send steps.
            context.createChild(provider,
                    new StepChain()
                            .add(new ValidationStep(new ByteLengthValidator()))
                            .add(new ContainerReadStep())
                            .add(new ParameterBuildStep())
                            .add(new SendStep())
            );
        } else {
            context.built();
        }
    }
}
