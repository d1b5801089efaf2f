/*
 * Gathers the inputs for SignatureAndNoCvmData from three places: the QualifierFlags in processing
 * data, the terminal transaction qualifiers, and the terminal capabilities in the configuration.
 * It then packs them in constructor order.
 */
package com.gardatia.signature;

import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers;
import com.s.dm.ByteInfo;
import com.lorlatec.engine.FlowContext;
import com.s.ee.Provider2;
import com.gardatia.qualifiers.QualifierFlags;

public final class SignatureAndNoCvmDataProvider implements Provider2 {
    @Override
    public final Object provide(FlowContext context) {
        QualifierFlags qualifierFlags = context.getProcessingData().n();
        TerminalTransactionQualifiers terminalQualifiers = context.getProcessingData().v();
        boolean isSignatureSupportedByTerminal = terminalQualifiers.isSignatureSupported();
        boolean isCdCvmSupportedByTerminal = terminalQualifiers.isConsumerDeviceCvmSupported();

        // Bit mapping: signature required is first byte bit seven, fallback to signature is second
        // byte bit two, fallback to no CVM is second byte bit one, and CD-CVM performed is first
        // byte bit five.
        boolean isSignatureRequired = qualifierFlags.hasSeventh();
        boolean isCvmFallbackToSignatureAllowed = qualifierFlags.hasSecondSecondary();
        boolean isCvmFallbackToNoCvmAllowed = qualifierFlags.hasFirst();
        boolean isCdCvmPerformed = qualifierFlags.firstByte.isSet(ByteInfo.Bit.FIFTH);
        boolean isNoCvmRequired = context
                .getConfig()
                .getTerminalConfiguration()
                .getCapabilities()
                .isNoCvmRequired();

        return new SignatureAndNoCvmData(isSignatureRequired, isSignatureSupportedByTerminal, isCvmFallbackToSignatureAllowed, isCdCvmSupportedByTerminal, isCvmFallbackToNoCvmAllowed, isNoCvmRequired, isCdCvmPerformed);
    }
}
