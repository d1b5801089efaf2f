package com.talrolio.mpos.sdk.card.apdu.error;

import org.jetbrains.annotations.Nullable;

/**
 * A refused command: the card's answer, whose last two bytes are the status word.
 */
public class ApduError {
    @Nullable
    private final byte[] raw;

    public ApduError(@Nullable byte[] raw) {
        this.raw = raw;
    }

    /** SW1 SW2 as one number (6A82 for "file not found"), or -1 when the answer is shorter. */
    public final int getStatusWord() {
        if (raw == null || raw.length < 2) {
            return -1;
        }
        return (raw[raw.length - 2] & 0xFF) << 8 | (raw[raw.length - 1] & 0xFF);
    }

    /** Bytes the card sent before the status word. */
    protected final int dataLength() {
        return raw == null ? 0 : Math.max(0, raw.length - 2);
    }
}
