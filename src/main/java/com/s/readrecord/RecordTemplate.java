/*
 * Read-record contents: a resettable, byte-serializable list of TLV objects.
 */
package com.s.readrecord;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.dt.ByteSerializable;
import com.s.dt.Resettable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface RecordTemplate extends Resettable, ByteSerializable {
    @NotNull
    List<Tlv> getTlvs();
}
