/*
 * Starts the application selection checks as a child flow. The held provider, a
 * TransactionRecordProvider by default, supplies the record. The chain resets processing flags
 * first, then adds the processing-options, presence, template, data and result checks in that
 * order.
 */
package com.lorlatec.selection;

import com.lorlatec.callback.FlowCallback;
import com.s.ee.FlowStep;
import com.s.ee.Provider2;
import com.lorlatec.flow.StepChain;
import com.lorlatec.flow.StepContext;
import com.lorlatec.selectionchecks.CardProcessingOptions;
import com.lorlatec.selectionchecks.DataCheck;
import com.lorlatec.selectionchecks.PresenceCheck;
import com.s.bf.ProcessingFlagsReset;
import com.lorlatec.selectionchecks.ResultCheck;
import com.lorlatec.selectionchecks.TemplateCheck;
import com.sdk.record.TransactionRecord;
import com.lorlatec.selectiondata.TransactionRecordProvider;

import org.jetbrains.annotations.NotNull;

public final class SelectionProcessing implements FlowStep {

    /**
     * Fixed at construction; the public constructor always installs a TransactionRecordProvider.
     */
    private final Provider2<TransactionRecord> provider;

    private SelectionProcessing(@NotNull Provider2<TransactionRecord> provider2) {
        provider = provider2;
    }

    public SelectionProcessing() {
        this(new TransactionRecordProvider());
    }

    @Override
    public final void execute(FlowCallback fCallback, Object any) {
        FlowStep.DefaultImpls.execute(this, fCallback, (StepContext) any);
    }

    @Override
    public final void process(@NotNull StepContext context) {
        // A new StepChain is built on every call, but the same provider instance is reused.
        // ProcessingFlagsReset is added ahead of every check.
        context.createChild(provider,
                (new StepChain())
                        .add(new ProcessingFlagsReset())
                        .add(new CardProcessingOptions())
                        .add(new PresenceCheck())
                        .add(new TemplateCheck())
                        .add(new DataCheck())
                        .add(new ResultCheck())
        );
    }
}
