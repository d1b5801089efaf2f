package com.lorlatec.card;

import org.jetbrains.annotations.NotNull;

/** The card id the kernel keeps for the transaction (ProcessingData.A()), compared with 9F7C. */
public final class CardRecord {
    @NotNull
    public final byte[] bytes;

    public CardRecord(@NotNull byte[] bytes) {
        this.bytes = bytes;
    }
}
