/*
 * Decides, as one flow step, whether offline processing continues or stops with a failure flag.
 * execute picks the path from emvData.L and emvData.M: with L set, it first requires e().As to
 * equal the step data's signedBytes. Both the L and M paths then run checkCardId, which proceeds
 * only when the card ID tag content equals A().bytes. Every failed comparison goes through
 * completeProcess, which sets the failure flag on p() and then terminates the context.
 */
package com.lorlatec.oda;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.s.ch.OfflineAuthData;
import com.sdk.features.TransactionConfiguration;
import com.s.ee.FlowStep;
import com.lorlatec.step.ProcessingContext;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class ProcessingVerifier implements FlowStep {
    @Override
    public final void handle(com.lorlatec.chain.FlowCallback flowCallback, Object context) {
        // Casts the untyped context, so a context that is not a ProcessingContext fails here with
        // a ClassCastException before the default flow handling runs.
        FlowStep.DefaultImpls.handle(this, flowCallback, (ProcessingContext) context);
    }

    private static void checkCardId(final ProcessingContext<OfflineAuthData> context) {
        ProcessingData emvData = context.processingData();
        Tlv emvDataCardId = emvData.l((com.talrolio.mpos.sdk.core.emv.tlv.EmvTag.CARD_ID.getTag()));
        byte[] emvDataCardIdContent = emvDataCardId != null ? emvDataCardId.getContent() : null;
        TransactionConfiguration mCardData = emvData.A();
        byte[] mCardIdContent = mCardData != null ? mCardData.bytes : null;
        boolean isCardIdSame = false;
        
        // A missing card ID tag or a null A() leaves isCardIdSame false, so absent data terminates
        // the flow instead of letting it proceed.
        if (emvDataCardIdContent != null) {
            if (mCardIdContent != null) {
                isCardIdSame = Arrays.equals(mCardIdContent, emvDataCardIdContent);
            }
        }
        if (isCardIdSame) {
            context.proceed();
        } else {
            completeProcess(context);
        }
    }

    private static void completeProcess(ProcessingContext<OfflineAuthData> context) {
        context.processingData().p().setFailureFlag();
        context.terminate();
    }

    @Override
    public final void execute(@NotNull ProcessingContext context) {
        ProcessingData emvData = context.processingData();
        if (emvData.L) {
            // Arrays.equals also returns true when both arrays are null, so two absent values
            // count as a match here.
            boolean isSecondFactorVerified = Arrays.equals(context.processingData().e().As, ((OfflineAuthData) context.stepData()).signedBytes);
            byte[] signedBytes = ((OfflineAuthData) context.stepData()).signedBytes;
            byte[] secondFactorEncryptedData = context.processingData().e().As;
			if (isSecondFactorVerified) {
                checkCardId(context);
            } else {
                completeProcess(context);
            }
        } else {
            boolean result = emvData.M;
            if (result) {
                checkCardId(context);
            } else {
                context.proceed();
            }
        }
    }
}
