package com.lorlatec.message;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * The outgoing message TlvTagFilter makes: the transaction's processing data and the card
 * response's TLVs it keeps.
 */
public final class TlvDataMessage {
    @NotNull
    public final ProcessingData data;
    @NotNull
    public final List<Tlv> tlvs;

    public TlvDataMessage(@NotNull ProcessingData data, @NotNull List<Tlv> tlvs) {
        this.data = data;
        this.tlvs = tlvs;
    }
}
