package com.zalratec.command;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The card's answer to one command: its data and its status word; no answer has neither.
 */
public final class CommandResponse {
    private final Apdu apdu;

    public CommandResponse(@Nullable byte[] raw) {
        apdu = raw == null || raw.length < 2 ? new Apdu(new byte[0], 0)
                : new Apdu(Arrays.copyOf(raw, raw.length - 2), (raw[raw.length - 2] & 0xFF) << 8 | raw[raw.length - 1] & 0xFF);
    }

    /** True when the card answered 90 00. */
    public boolean isSuccessful() {
        return apdu.statusWord == 0x9000;
    }

    @NotNull
    public Apdu apdu() {
        return apdu;
    }

    @NotNull
    public Apdu payload() {
        return apdu;
    }

    public static final class Apdu {
        @NotNull
        public final byte[] data;
        public final int statusWord;

        Apdu(@NotNull byte[] data, int statusWord) {
            this.data = data;
            this.statusWord = statusWord;
        }

        @NotNull
        public byte[] toByteArray() {
            return data.clone();
        }
    }
}
