/*
 * Builds a child flow of three steps through a provider when data storage is enabled in the
 * context's processing data, and otherwise marks the context built at once. run hands this step,
 * the callback and the context to Defaults.run.
 */
package com.s.composite;

import com.s.callback.FlowCallback;
import com.s.check.ByteLengthValidator;
import com.s.dg.ReadDataStorageData;
import com.s.context.ChildContextProvider;
import com.sdk.flow.FlowContext;
import com.s.ee.FlowStep;
import com.s.ee.Provider2;
import com.s.ee.StepBuilder;
import com.s.di.ContainerReadStep;
import com.s.di.DataStorageDirectoryStep;
import com.s.di.DataStorageRequestStep;

import org.jetbrains.annotations.NotNull;

public final class CompositeStep implements FlowStep {

    /**
     * Handed to createChild as the child flow's provider; it is fixed at construction.
     */
    private final Provider2<ReadDataStorageData> provider;

    private CompositeStep(@NotNull Provider2<ReadDataStorageData> builder) {
        this.provider = builder;
    }

    public CompositeStep() {
        this(new ChildContextProvider());
    }

    @Override
    public final void run(FlowCallback flowCallback, Object context) {
        // The cast throws ClassCastException if context is not a FlowContext.
        Defaults.run(this,flowCallback,(FlowContext) context);
    }

    @Override
    public final void build(@NotNull FlowContext context) {
        if (context.getProcessingData().getDataStorageEnabled()) {
            // Only when the config is enabled does it build a child flow: validate length, read
            // the container, build parameters; the write (DataStorageStep) follows GPO.
            context.createChild(provider,
                    new StepBuilder()
                            .then(new DataStorageDirectoryStep(new ByteLengthValidator()))
                            .then(new ContainerReadStep())
                            .then(new DataStorageRequestStep())
            );
        } else {
            // When storage is disabled, no child steps are added and the context is marked built
            // directly.
            context.built();
        }
    }
}
