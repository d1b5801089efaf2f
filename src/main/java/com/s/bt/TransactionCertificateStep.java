/*
 * Decides which check chain runs for the transaction. If offline authentication is neither
 * completed nor validated, it runs the full chain over card data. The exception is when ODA for
 * online authorisation is supported and enabled but no record data exists. In that case, or when
 * the checks are skipped, it sends a UI outcome if SDK data is missing. Otherwise it runs
 * SdkDataCheckStep over the processing data.
 */
package com.s.bt;

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;
import com.lorlatec.processing.BalanceUpdateStep;
import com.s.bu.SdkDataCheckStep;
import com.lorlatec.request.OdaContext;
import com.lorlatec.response.CardDataProvider;
import com.s.ee.ValueProvider;
import com.s.ee.ProcessingContext;
import com.s.ee.ProcessingStep;
import com.s.ee.StepBuilder;
import com.s.ee.UiOutcomeListener;
import com.s.l.FlowCallback;

import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;

/**
 * Chooses between the full cryptogram validation chain and the SDK data check.
 */
public final class TransactionCertificateStep implements ProcessingStep {

	/**
	 * This inclusive range holds only 8 and is given to the Application Cryptogram check at the
	 * head of the full chain.
	 */
	private final IntRange range = new IntRange(8, 8);

	@Override public final void execute(FlowCallback cb, Object param) {
		ProcessingStep.DefaultImpls.execute(this, cb, (ProcessingContext) param);
	}

	@Override public final void process(@NotNull ProcessingContext c) {

		boolean authCompleted = c.getProcessingData().getOfflineAuthData().completed;
		boolean validated = ((OdaContext) c.getData()).validated;
		boolean runChecks = false;
		// Either flag alone skips the full chain. For example, completed=false with validated=true
		// still goes to the SDK data branch below.
		if (authCompleted || validated) {
			runChecks = false;
		} else {
			runChecks = true;
		}

		if (runChecks) {
			OdaContext context = (OdaContext) c.getData();
			boolean odaForOnlineSupported = context.configuration
					.isOdaForOnlineAuthorisationSupported();
			boolean authEnabled = c.getProcessingData().getOfflineAuthData()
					.enabled;
			byte[] recordData = c.getProcessingData().getRecordData();
			boolean sdkDataOnly = false;
			// Missing record data sends the flow down the SDK path only when both ODA for online
			// support and enabled offline auth hold. Any other combination runs the full chain.
			if (odaForOnlineSupported && authEnabled) {

				if (recordData == null) {
					sdkDataOnly = true;
				} else {
					sdkDataOnly = false;
				}

			} else {
				sdkDataOnly = false;
			}

			if (!sdkDataOnly) {

				// The child chain runs over a fresh card data provider. It starts with the
				// cryptogram check and ends with the two file locator steps.
				c.createChild(
						new CardDataProvider(),
						new StepBuilder()
								.then(new com.s.bx
										.TvrFlowValidationStep(
										EmvTag
												.APPLICATION_CRYPTOGRAM,
										range))
								.then(new com.s.bu
										.SignedDynamicApplicationDataCheckStep())
								.then(new com.lorlatec.processing
										.OfflineBalanceCheck())
								.then(new BalanceUpdateStep())
								.then(new com.sdk.afl
										.FileLocatorStep())
								.then(new com.s.afl
										.ApplicationFileLocatorStep()));
				// This return stops the SDK branch below from also running after the full chain
				// has been started.
				return;
			}
		}

		// Reached when the checks are skipped, or when record data is absent under ODA for online.
		// SdkDataCheckStep repeats this null check on its own context data.
		if (c.getProcessingData().sdkData == null) {
			UiOutcomeListener.Dispatcher.sendOutcome(
					c,
					0,
					null,
					false,
					7);
		} else {
			ValueProvider provider = new ValueProvider(c.getProcessingData());

			StepBuilder steps = new StepBuilder()
					.then(new SdkDataCheckStep());
			c.createChild(provider, steps);
		}
	}
}
