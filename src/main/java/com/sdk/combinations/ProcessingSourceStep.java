/*
 * Starts a child flow of PreparationStep followed by EntryPointSetup, with a business object
 * supplied by a SelectionModel provider.
 */
package com.sdk.combinations;

import com.sdk.candidates.EntryPointSetup;
import com.sdk.chain.FlowCallback;
import com.sdk.flow.FlowContext;
import com.s.ee.StepBuilder;
import com.s.ee.FlowStep;
import com.s.ee.Provider2;
import com.sdk.selection.PreparationStep;
import com.sdk.selectionmodel.SelectionModel;

import org.jetbrains.annotations.NotNull;

/**
 * Builds and launches the child flow that builds the candidate list.
 */
public final class ProcessingSourceStep implements FlowStep {
    /**
     * Supplies the child flow's business object. EntryPointSetup casts context.business() to
     * SelectionModel, so this provider must yield one.
     */
    private final Provider2<SelectionModel> processingSource;

    private ProcessingSourceStep(@NotNull Provider2<SelectionModel> processingSource) {
        this.processingSource = processingSource;
    }

    /**
     * The public constructor wires in ProcessingSourceProvider, while the private one accepts any
     * provider.
     */
    public ProcessingSourceStep() {
        this(new ProcessingSourceProvider());
    }

    @Override
    public final void process(FlowCallback completion, Object child) {
        FlowStep.Defaults.process(this, completion, (FlowContext) child);
    }

    @Override
    public final void execute(@NotNull FlowContext child) {
        // PreparationStep runs before EntryPointSetup, which reads the card data and combinations
        // from the shared SelectionModel.
        StepBuilder childFlowDefinition = new StepBuilder<>()
                .then(new PreparationStep())
                .then(new EntryPointSetup());

        child.createChild(processingSource, childFlowDefinition);
    }
}
