package com.talrolio.mpos.sdk.card.apdu.base;

import java.nio.charset.StandardCharsets;

import org.jetbrains.annotations.NotNull;

/** Command data given as plain text (a file name such as the PPSE's), sent as its ASCII bytes. */
public final class StringCommandData implements CommandData<String> {
    private final String text;

    public StringCommandData(@NotNull String text) {
        this.text = text;
    }

    @Override
    @NotNull
    public byte[] toBytes() {
        return text.getBytes(StandardCharsets.US_ASCII);
    }
}
