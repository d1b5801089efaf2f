package com.sdk.features;

import org.jetbrains.annotations.NotNull;

/**
 * What the kernel keeps for the transaction under ProcessingData.A(): the card id, compared with
 * 9F7C, and which optional features L, M and N it enables and whether the feature steps check
 * their TLV (com.s.co).
 */
public final class TransactionConfiguration {
    @NotNull
    public final byte[] bytes;
    public final boolean enablesFlagL, enablesFlagM, enablesFlagN, tlvCheckEnabled;

    public TransactionConfiguration(@NotNull byte[] bytes, boolean enablesFlagL, boolean enablesFlagM,
            boolean enablesFlagN, boolean tlvCheckEnabled) {
        this.bytes = bytes;
        this.enablesFlagL = enablesFlagL;
        this.enablesFlagM = enablesFlagM;
        this.enablesFlagN = enablesFlagN;
        this.tlvCheckEnabled = tlvCheckEnabled;
    }
}
