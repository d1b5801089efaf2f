/*
 * Runs the checks after application selection as a child chain. The chain's data comes from a
 * Provider2 that yields a TransactionRecord, by default TransactionRecordProvider. It resets the
 * processing flags, runs the online cryptogram step, then the secondary-presence, DF name, TLV
 * content and application label checks, in that order.
 */
package com.lorlatec.selection;

import com.lorlatec.callback.FlowCallback;
import com.s.ee.FlowStep;
import com.s.ee.Provider2;
import com.s.ee.StepBuilder;
import com.lorlatec.flow.StepContext;
import com.s.bf.OnlineCryptogramStep;
import com.s.bf.TlvContentCheck;
import com.s.bf.SecondaryPresenceCheck;
import com.s.bf.ProcessingFlagsReset;
import com.s.recordchecks.ApplicationLabelCheck;
import com.s.recordchecks.DfNameCheck;
import com.sdk.record.TransactionRecord;
import com.lorlatec.selectiondata.TransactionRecordProvider;

import org.jetbrains.annotations.NotNull;

public final class SelectionProcessing implements FlowStep {

    /**
     * Produces the TransactionRecord that the child steps work on.
     */
    private final Provider2<TransactionRecord> provider;

    /**
     * Lets another record provider be injected. The public constructor always uses
     * TransactionRecordProvider.
     */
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
        // A new chain is built on each call, so step instances are not shared between runs.
        context.createChild(provider,
                (new StepBuilder())
                        .then(new ProcessingFlagsReset())
                        .then(new OnlineCryptogramStep())
                        .then(new SecondaryPresenceCheck())
                        .then(new DfNameCheck())
                        .then(new TlvContentCheck())
                        .then(new ApplicationLabelCheck())
        );
    }
}
