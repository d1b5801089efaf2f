/*
 * Checks the card's get-processing-options response. If no response is stored, the step skips.
 * Otherwise the response is wrapped in a GpoDataProvider, and a child chain runs over it in this
 * order: processing-chain and terminal-flag steps, then tag steps for the interchange profile,
 * counter, issuer data, cryptogram information and processing requirements, and finally
 * ResponseVerification.
 */
package com.lorlatec.paymentcheck;

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;
import com.lorlatec.callback.FlowCallback;
import com.s.chain.ProcessingChainStep;
import com.s.ee.FlowStep;
import com.lorlatec.flow.StepContext;
import com.s.bs.GpoDataProvider;
import com.s.ee.StepBuilder;
import com.s.s.GpoResponse;
import com.sdk.steps.TagStep;
import com.lorlatec.verification.ResponseVerification;

import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;

public final class PaymentResponseCheck implements FlowStep {

    /**
     * Each length is used as both bounds of an IntRange, so that tag's length must match exactly.
     * For example, the interchange profile must be exactly 2.
     */
    private final int interchangeProfileLength = 2;
    private final int atcLength = 2;
    private final int cryptogramLength = 1;
    private final int cprLength = 2;

    @Override
    public final void execute(FlowCallback fCallback, Object any) {
        FlowStep.DefaultImpls.execute(this, fCallback, (StepContext) any);
    }

    @Override
    public final void process(@NotNull StepContext context) {

        GpoResponse apdu = context.getProcessingData().processingResult;
        if (apdu == null) {
            // The step returns right after skipping, so no child chain is built and none of the
            // tag checks run.
            context.skip();
            return;
        }


        GpoDataProvider tagProvider = new GpoDataProvider(apdu);
        context.createChild(tagProvider, (new StepBuilder<>())
                .then(new ProcessingChainStep())
                .then(new com.s.br.TerminalFlagsUpdateStep())
                .then(new TagStep(EmvTag.APPLICATION_INTERCHANGE_PROFILE, new IntRange(this.interchangeProfileLength, this.interchangeProfileLength)))
                .then(new TagStep(EmvTag.APPLICATION_TRANSACTION_COUNTER_ATC, new IntRange(this.atcLength, this.atcLength)))
                .then(new TagStep(EmvTag.ISSUER_APPLICATION_DATA))
                .then(new TagStep(EmvTag.CRYPTOGRAM_INFORMATION_DATA, new IntRange(this.cryptogramLength, this.cryptogramLength)))
                .then(new TagStep(EmvTag.CARD_PROCESSING_REQUIREMENTS_CPR, new IntRange(this.cprLength, this.cprLength)))
                .then(new ResponseVerification()));
    }
}
