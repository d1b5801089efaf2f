package com.sdk.restrictionchecks;

import com.s.dm.ByteInfo;
import com.s.callback.FlowCallback;
import com.sdk.flow.FlowContext;
import com.s.ee.FlowStep;
import com.sdk.restrictiondata.RestrictionState;

import org.jetbrains.annotations.NotNull;

/**
 * Compares the card's application version number (9F08) with the terminal's and sets "ICC and
 * terminal have different application versions" when they differ.
 */
public final class VersionCheck implements FlowStep {
    @Override
    public final void run(FlowCallback callback, Object context) {
        FlowStep.DefaultImpls.run(this, callback, (FlowContext) context);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        RestrictionState state = (RestrictionState) context.getState();
        boolean different = !state.cardVersionNumber.equalsIgnoreCase(state.applicationVersionNumber);
        context.getProcessingData().getTerminalFlags().restrictionBits.set(ByteInfo.Bit.EIGHTH, different);
        context.complete();
    }
}
