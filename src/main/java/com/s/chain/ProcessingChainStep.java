/*
 * Splits GPO handling into a child chain. It takes the response out of the UptimeTimestamp context
 * data and runs GpoSuccessStep, then GpoErrorStep, over it.
 */
package com.s.chain;

import com.s.provider.UptimeTimestamp;
import com.s.ee.ValueProvider;
import com.s.ee.ProcessingContext;
import com.s.ee.ProcessingStep;
import com.s.ee.StepBuilder;
import com.s.l.FlowCallback;

import org.jetbrains.annotations.NotNull;

public final class ProcessingChainStep implements ProcessingStep {

  @Override public final void execute(FlowCallback cb, Object param) {
    ProcessingStep.DefaultImpls.execute(this, cb, (ProcessingContext) param);
  }

  @Override public final void process(@NotNull ProcessingContext c) {

    UptimeTimestamp gpoData = (UptimeTimestamp) c.getData();
    // Only the response goes to the child; the transaction data in the same object is dropped, so
    // both GPO steps see a GpoResponse as their data.
    ValueProvider provider = new ValueProvider(gpoData.response);

    StepBuilder steps = new StepBuilder()
            .then(new com.s.bn.GpoSuccessStep())
            .then(new com.s.bn.GpoErrorStep());
    c.createChild(provider, steps);
  }
}
