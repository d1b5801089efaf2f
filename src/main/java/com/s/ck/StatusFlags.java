package com.s.ck;

import com.s.dm.ByteInfo;
import com.lorlatec.data.ByteData;

import org.jetbrains.annotations.NotNull;

public final class StatusFlags implements ByteData {
    ByteInfo info = new ByteInfo(null, 1, null);
    final int maxLength = 31;

    public StatusFlags() {
    }

    public final void setEighthBit(boolean value) {
        info.set(ByteInfo.Position.EIGHTH, value);
    }

    @Override
    @NotNull
    public byte[] toByteArray() {
        return info.toByteArray();
    }

    @Override
    public void clear() {
        info.clear();
    }
}
