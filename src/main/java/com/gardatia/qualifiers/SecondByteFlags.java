/*
 * Reads bits SECOND and FIRST of byte index 1 from a raw TLV, held in a ByteInfoContainer built
 * with 8.
 */
package com.gardatia.qualifiers;

import com.s.dm.ByteInfo;
import com.s.data.ByteInfoContainer;

import org.jetbrains.annotations.Nullable;

/**
 * Reads the first and second bit of the second byte.
 */
public final class SecondByteFlags extends ByteInfoContainer {
    public final boolean second;
    public final boolean first;
    private final int index = 1;

    public SecondByteFlags(@Nullable byte[] rawTlv) {
        super(rawTlv, 8);
        // Both values are copied once at construction, so later changes to the byte list do not
        // reach these fields.
        second = getByteInfoList().get(index).isSet(ByteInfo.Bit.SECOND);
        first = getByteInfoList().get(index).isSet(ByteInfo.Bit.FIRST);
    }
}
