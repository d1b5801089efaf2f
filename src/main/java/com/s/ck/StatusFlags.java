/*
 * Keeps status bits in a ByteInfo whose eighth bit can be set or cleared. Serialization returns
 * the ByteInfo's bytes, and clear resets it.
 */
package com.s.ck;

import com.s.dm.ByteInfo;
import com.s.dt.HexSerializable;

import org.jetbrains.annotations.NotNull;

public final class StatusFlags implements HexSerializable {
    ByteInfo info = new ByteInfo(null, 1, null);
    final int maxLength = 31;

    public StatusFlags() {
    }

    public final void setEighthBit(boolean value) {
        info.set(ByteInfo.Bit.EIGHTH, value);
    }

    @Override
    @NotNull
    public byte[] toByteArray() {
        return info.toByteArray();
    }

    @Override
    public void clear() {
        info.reset();
    }
}
