/*
 * Prepares the processing data held by the context and then passes control on, so later steps work
 * with prepared data.
 */
package com.s.bm;

import com.s.ee.ProcessingContext;
import com.s.ee.ProcessingStep;
import com.s.l.FlowCallback;

import org.jetbrains.annotations.NotNull;

public final class PrepareDataStep implements ProcessingStep {

  @Override public final void execute(FlowCallback cb, Object param) {
    // Delegates to the interface's default execute, which needs param to be a ProcessingContext;
    // any other object fails the cast.
    ProcessingStep.DefaultImpls.execute(this, cb, (ProcessingContext) param);
  }

  @Override public final void process(@NotNull ProcessingContext c) {
    c.getProcessingData().prepare();
    c.proceed();
  }
}
