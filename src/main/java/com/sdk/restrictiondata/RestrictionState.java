/*
 * Holds the inputs of the restriction checks in final fields, each set once by the one
 * constructor. VersionCheck casts the flow state to this type and compares its two version strings
 * with equalsIgnoreCase, so both must be set when that check runs.
 */
package com.sdk.restrictiondata;

import com.talrolio.mpos.sdk.transaction.TransactionType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What the restriction checks compare: the card's usage control, issuer country and application
 * version against the terminal's country, application version and the transaction type.
 */
public final class RestrictionState {
    @NotNull
    public final TerminalConfig terminalConfig;
    /**
     * This is the only nullable input, and the constructor stores the caller's array itself, so
     * later writes to that array show through here.
     */
    @Nullable
    public final byte[] issuerCountryCode;
    @NotNull
    public final String terminalCountryCode;
    @NotNull
    public final TransactionType transactionType;
    /**
     * VersionCheck compares this value with applicationVersionNumber ignoring case, so "008C"
     * against "008c" counts as the same version and leaves the bit clear.
     */
    @NotNull
    public final String cardVersionNumber;
    @NotNull
    public final String applicationVersionNumber;

    public RestrictionState(@NotNull TerminalConfig terminalConfig, @Nullable byte[] issuerCountryCode,
                            @NotNull String terminalCountryCode, @NotNull TransactionType transactionType,
                            @NotNull String cardVersionNumber, @NotNull String applicationVersionNumber) {
        this.terminalConfig = terminalConfig;
        this.issuerCountryCode = issuerCountryCode;
        this.terminalCountryCode = terminalCountryCode;
        this.transactionType = transactionType;
        this.cardVersionNumber = cardVersionNumber;
        this.applicationVersionNumber = applicationVersionNumber;
    }
}
