package com.sdk.usagecontrol;

import com.sdk.restrictiondata.TerminalConfig;

import org.jetbrains.annotations.NotNull;

/**
 * The card's usage control and whether the card's issuer is in the terminal's country.
 */
public final class ConfigState {
    public final boolean sameCountry;
    @NotNull
    public final TerminalConfig config;

    public ConfigState(boolean sameCountry, @NotNull TerminalConfig config) {
        this.sameCountry = sameCountry;
        this.config = config;
    }
}
