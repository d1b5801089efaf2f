/*
 * Derives a ConfigState from the RestrictionState captured at construction. It pairs that state's
 * terminal config with whether the issuer and terminal country codes match.
 */
package com.sdk.usagecontrol;

import com.s.ds.ByteCodec;
import com.sdk.flow.FlowContext;
import com.s.ee.Provider2;
import com.sdk.restrictiondata.RestrictionState;
import com.sdk.restrictiondata.TerminalConfig;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class ConfigStateFactory implements Provider2 {
    public ConfigStateFactory(@NotNull RestrictionState state) {
        this.config = state;
    }

    @NotNull
    private final RestrictionState config;

    @Override
    public final Object provide(FlowContext context) {
        RestrictionState state = this.config;
        byte[] issuerCountryCode = state.issuerCountryCode;
        // The issuer bytes are hex-encoded and compared with the terminal code ignoring case, and
        // a null issuer code gives false. For example, bytes 0x08 0x26 give "0826", which matches
        // a terminal code of "0826".
        boolean sameCountry = StringsKt.equals(issuerCountryCode != null ? ByteCodec.toHexString(issuerCountryCode) : null, state.terminalCountryCode, true);
        TerminalConfig terminalConfig = state.terminalConfig;
        return new ConfigState(sameCountry, terminalConfig);
    }
}
