package com.gardatia.cvmdata;

import com.gardatia.qualifiers.QualifierFlags;
import com.lorlatec.engine.FlowContext;
import com.s.dm.ByteInfo;
import com.s.ee.Provider2;
import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers;

/**
 * Makes the CvmData of the CVM checks from the card's processing requirements (read as
 * SignatureAndNoCvmDataProvider reads them), the terminal transaction qualifiers and the terminal's
 * capabilities; with the TTQ, the card's requirements, the TSI and the TVR for the kernel's CVM steps.
 */
public final class CvmDataProvider implements Provider2 {
    @Override
    public final Object provide(FlowContext context) {
        QualifierFlags card = context.getProcessingData().n();
        TerminalTransactionQualifiers terminal = context.getProcessingData().v();
        return new CvmData(card.hasSecondByteEighth(), card.hasSixth(), card.hasSeventh(), terminal.isSignatureSupported(),
                card.firstByte.isSet(ByteInfo.Bit.FIFTH),
                context.getConfig().getTerminalConfiguration().getCapabilities().isNoCvmRequired(), card.hasFirst(),
                terminal, card, context.getProcessingData().o(), context.getProcessingData().p());
    }
}
