/*
 * Sets the terminal's restricted flag for plain purchases from first-byte bits of the terminal
 * config. A same-country transaction is restricted only when both the sixth and fourth flags are
 * clear. Any other transaction is restricted only when both the fifth and third flags are clear.
 */
package com.sdk.usagecontrol;

import com.s.callback.FlowCallback;
import com.sdk.flow.FlowContext;
import com.s.ee.FlowStep;
import com.sdk.restrictiondata.TerminalConfig;
import com.s.flags.TerminalFlags;

import org.jetbrains.annotations.NotNull;

public final class FlagStateCheck implements FlowStep<ConfigState> {
    @Override
    public final void run(FlowCallback callback, Object context) {
        FlowStep.DefaultImpls.run(this, callback, (FlowContext) context);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        ConfigState configState = (ConfigState) context.getState();
        TerminalFlags flags = context.getProcessingData().getTerminalFlags();
        boolean sameCountry = configState.sameCountry;
        boolean restricted = false;
        // sameCountry comes from ConfigStateFactory's comparison of the issuer and terminal
        // country codes.
        if (configState.sameCountry) {
            boolean sixth = configState.config.flagSixth;
            boolean fourth = configState.config.flagFourth;
            TerminalConfig config = configState.config;
            if (!config.flagSixth && !config.flagFourth) {
                restricted = true;
            }
        } else {
            boolean fifth = configState.config.flagFifth;
            boolean third = configState.config.flagThird;
            TerminalConfig config = configState.config;
            if (!config.flagFifth && !config.flagThird) {
                restricted = true;
            }
        }
        // The flag is written on every path, so a permitted result sets it to false rather than
        // leaving an earlier value.
        flags.setRestricted(restricted);
    }
}
