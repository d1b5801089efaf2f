package com.lorlatec.afl;

import com.lorlatec.aflcheck.AflEntryFormat;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The data of the record-reading checks: the card's AFL, the READ RECORD parameters parsed from it
 * and the TLVs of the records read.
 */
public final class AflData {
    @Nullable
    public final Tlv afl;
    @NotNull
    public final AflEntryFormat entryFormat = new AflEntryFormat();
    @NotNull
    public List<ReadRecordParameter> readRecordParameters = Collections.emptyList();
    @NotNull
    public final Iterable<Tlv> recordTlvs;

    public AflData(@Nullable Tlv afl, @NotNull Iterable<Tlv> recordTlvs) {
        this.afl = afl;
        this.recordTlvs = recordTlvs;
    }
}
