/*
 * Reads a configuration value taken from a TLV's content into boolean fields, with the container
 * built for two bytes. All eight bits of the byte at index become the flag fields. The eighth and
 * seventh bits of the byte at position 1 become the terminal fields. Only some of these fields are
 * public.
 */
package com.sdk.restrictiondata;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.s.data.ByteInfoContainer;
import com.s.dm.ByteInfo;

import org.jetbrains.annotations.Nullable;

public final class TerminalConfig extends ByteInfoContainer {
    // Never assigned, so the flags below read the first byte.
    private int index;
    private final int version = 1;

    /**
     * Field initializers run after the super constructor returns, so the byte list is already
     * filled when these reads happen.
     */
    private final boolean flagEighth = ((ByteInfo) getByteInfoList().get(this.index)).isSet(ByteInfo.Bit.EIGHTH);
    private final boolean flagSeventh = ((ByteInfo) getByteInfoList().get(this.index)).isSet(ByteInfo.Bit.SEVENTH);
    public final boolean flagSixth = ((ByteInfo) getByteInfoList().get(this.index)).isSet(ByteInfo.Bit.SIXTH);
    public final boolean flagFifth = ((ByteInfo) getByteInfoList().get(this.index)).isSet(ByteInfo.Bit.FIFTH);
    public final boolean flagFourth = ((ByteInfo) getByteInfoList().get(this.index)).isSet(ByteInfo.Bit.FOURTH);
    public final boolean flagThird = ((ByteInfo) getByteInfoList().get(this.index)).isSet(ByteInfo.Bit.THIRD);
    private final boolean flagSecond = ((ByteInfo) getByteInfoList().get(this.index)).isSet(ByteInfo.Bit.SECOND);
    public final boolean flagFirst = ((ByteInfo) getByteInfoList().get(this.index)).isSet(ByteInfo.Bit.FIRST);
    /**
     * Position 1 is fixed here, so the byte list must hold at least two entries.
     */
    public final boolean terminalEighth = ((ByteInfo) getByteInfoList().get(1)).isSet(ByteInfo.Bit.EIGHTH);
    public final boolean terminalSeventh = ((ByteInfo) getByteInfoList().get(1)).isSet(ByteInfo.Bit.SEVENTH);

    public TerminalConfig(@Nullable Tlv tlv) {
        // When the TLV is null, null content is passed on to the container.
        this(tlv != null ? tlv.getContent() : null);
    }

    private TerminalConfig(@Nullable byte[] content) {
        super(content, 2);
    }
}
