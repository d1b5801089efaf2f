/*
 * Checks that the offline authentication data holds every field needed to use the CA public key
 * and that a terminal CA public key was found, then proceeds the flow; otherwise it sets failure
 * flags and terminates. The handle method casts the untyped context and passes it to FlowStep's
 * default implementation, while execute holds the actual check.
 */
package com.lorlatec.oda;

import com.talrolio.mpos.sdk.data.external.TerminalCAPublicKey;
import com.s.ch.OfflineAuthData;
import com.s.flags.TerminalFlags;
import com.s.ee.FlowStep;
import com.lorlatec.step.ProcessingContext;
import com.s.status.TransactionStatusInformation;
import com.s.dm.ByteInfo;

import org.jetbrains.annotations.NotNull;

public final class CaPublicKeyCheck implements FlowStep {
    @Override
    public final void handle(com.lorlatec.chain.FlowCallback flowCallback, Object context) {
        FlowStep.DefaultImpls.handle(this, flowCallback, (ProcessingContext) context);
    }

    @Override
    public final void execute(@NotNull final ProcessingContext context) {
        TerminalFlags flags = context.processingData().p();
        TransactionStatusInformation terminalInfo = context.processingData().o();
        // These two writes happen on every path, before the outcome is known: the terminal flags
        // are disabled and bit eight of the status flag byte is set.
        flags.setEnabled(false);
        terminalInfo.flagByte.set(ByteInfo.Bit.EIGHTH, true);

        // All five contents must be non-null; the && chain stops at the first null, so any one
        // missing field sends the step to the failure path.
        boolean allFieldsAreValid = ((OfflineAuthData) context.stepData()).caPublicKeyIndex.getContent() != null && ((OfflineAuthData) context.stepData()).issuerPkCertificate.getContent() != null && ((OfflineAuthData) context.stepData()).terminalCaKey.getContent() != null && ((OfflineAuthData) context.stepData()).appDataTlv.getContent() != null && ((OfflineAuthData) context.stepData()).iccPkExponent.getContent() != null;
        ((OfflineAuthData) context.stepData()).caPublicKeyIndex.getContent();
        ((OfflineAuthData) context.stepData()).issuerPkCertificate.getContent();
        ((OfflineAuthData) context.stepData()).terminalCaKey.getContent();
        ((OfflineAuthData) context.stepData()).appDataTlv.getContent();
        ((OfflineAuthData) context.stepData()).iccPkExponent.getContent();


        if (allFieldsAreValid) {
            TerminalCAPublicKey caPublicKey = ((OfflineAuthData) context.stepData()).caPublicKey;
            // Even with every field present, a null CA key falls through to the failure path.
            if (caPublicKey != null) {
                String rid = ((OfflineAuthData) context.stepData()).rid;
                ((OfflineAuthData) context.stepData()).caPublicKeyIndex.getContent();
                caPublicKey.getPublicKeyModulus();
                caPublicKey.getExponent();
                context.proceed();
                return;
            }
            String rid = ((OfflineAuthData) context.stepData()).rid;
            ((OfflineAuthData) context.stepData()).caPublicKeyIndex.getContent();
        }
        // Reached when any field is missing or no CA key was found; the failure and sixth flags
        // are both set before the flow terminates.
        TerminalFlags flags2 = context.processingData().p();
        flags2.setFailureFlag();
        flags2.enableSixthFlag();
        context.terminate();
    }
}
