package com.s.readrecord;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.data.ClearableData;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the TLVs decoded from one record read.
 */
public interface RecordTemplate extends ClearableData {
    @NotNull
    List<Tlv> getTlvs();
}
