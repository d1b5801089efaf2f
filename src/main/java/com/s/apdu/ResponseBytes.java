package com.s.apdu;

import com.s.common.Clearable;
import com.s.tlv.TlvUtils;

import org.jetbrains.annotations.NotNull;

public final class ResponseBytes implements Clearable {
    @NotNull
    private final byte[] bytes;

    public ResponseBytes(@NotNull byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public final void clear() {
        TlvUtils.wipe(bytes);
    }
}
