package com.talrolio.mpos.sdk.card.apdu.base;

import com.s.ds.HexUtilsKt;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/** Command data given as hex text (an AID, say), sent as the bytes it spells. */
public final class HexStringCommandData implements CommandData<String> {
    private final String hex;

    public HexStringCommandData(@NotNull String hex) {
        this.hex = hex;
    }

    @Override
    @NotNull
    public byte[] toBytes() {
        return HexUtilsKt.toHexByteArray(hex.toUpperCase(Locale.ROOT));
    }
}
