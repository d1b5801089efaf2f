package com.lorlatec.request;

import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers;

import org.jetbrains.annotations.NotNull;

/**
 * What the cryptogram step decides its checks by: the terminal's qualifiers (ODA for online
 * authorisations) and whether the card data is already validated.
 */
public final class OdaContext {
    @NotNull
    public final TerminalTransactionQualifiers configuration;
    public final boolean validated;

    public OdaContext(@NotNull TerminalTransactionQualifiers configuration, boolean validated) {
        this.configuration = configuration;
        this.validated = validated;
    }
}
