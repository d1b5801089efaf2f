/*
 * Runs the card data checks on the SDK path. With no SDK data in the processing data, it sends a
 * UI outcome. Otherwise it starts a child chain over card data: the Application File Locator
 * check, then the application cryptogram presence check, then the offline balance check.
 */
package com.s.bu;

import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.lorlatec.response.CardDataProvider;
import com.s.ee.ProcessingContext;
import com.s.ee.ProcessingStep;
import com.s.ee.StepBuilder;
import com.s.ee.UiOutcomeListener;
import com.s.l.FlowCallback;

import org.jetbrains.annotations.NotNull;

/**
 * Checks that SDK data is present before running the cryptogram checks.
 */
public final class SdkDataCheckStep implements ProcessingStep {

  @Override public final void execute(FlowCallback cb, Object param) {
    ProcessingStep.DefaultImpls.execute(this, cb, (ProcessingContext) param);
  }

  @Override public final void process(@NotNull ProcessingContext c) {
    // The context data must be ProcessingData, which is what TransactionCertificateStep supplies
    // through ValueProvider; any other type makes the cast throw.
    if (((ProcessingData) c.getData()).sdkData == null) {
      UiOutcomeListener.Dispatcher.sendOutcome(
              c,
              0,
              null,
              false,
              7);
    } else {
      StepBuilder steps = new StepBuilder()
            .then(new com.s.afl
                    .ApplicationFileLocatorStep())
                    .then(new ApplicationCryptogramPresentStep())
                    .then(new com.lorlatec.processing
                    .OfflineBalanceCheck());
      // The child gets its own card data provider rather than the processing data this step was
      // given.
      c.createChild(new CardDataProvider(), steps);
    }
  }
}
