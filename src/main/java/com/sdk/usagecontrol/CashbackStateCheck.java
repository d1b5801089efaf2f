/*
 * Sets the terminal's restricted flag for purchases with cashback from the terminal config's
 * second-byte bits.
 */
package com.sdk.usagecontrol;

import com.s.callback.FlowCallback;
import com.sdk.flow.FlowContext;
import com.s.ee.FlowStep;
import com.s.flags.TerminalFlags;

import org.jetbrains.annotations.NotNull;

public final class CashbackStateCheck implements FlowStep<ConfigState> {
    @Override
    public final void run(FlowCallback callback, Object context) {
        FlowStep.DefaultImpls.run(this, callback, (FlowContext) context);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        ConfigState configState = (ConfigState) context.getState();
        TerminalFlags terminalFlags = context.getProcessingData().getTerminalFlags();
        boolean sameCountry = configState.sameCountry;
        // A same-country transaction reads terminalEighth and any other reads terminalSeventh. The
        // flag is the negation, so a same-country card with terminalEighth false is restricted.
        terminalFlags.setRestricted(!(configState.sameCountry ? configState.config.terminalEighth : configState.config.terminalSeventh));
    }
}
