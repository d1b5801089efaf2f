package com.s.terminal;

import com.s.dm.ByteInfo;
import com.s.config.KernelConfig;
import com.s.flags.TerminalFlags;
import com.s.flow.FlowContext;
import com.s.ee.Provider2;
import com.lorlatec.response.FlagByte;

/**
 * Snapshots session outcome, terminal flags and kernel config into one immutable record so later
 * flow steps read a fixed view instead of live session state.
 */
public final  class TerminalActionAnalysisDataProvider implements Provider2 {
    /**
     * @param context the flow's {@link com.s.flow.FlowContext}
     */
    @Override
    public final Object provide(final FlowContext context) {
        final FlagByte outcome = context.session().outcome();
        final TerminalFlags terminalFlags = context.session().terminalFlags();
        final KernelConfig kernelConfig = context.session().kernelConfig();
        // Argument order must match the constructor exactly; all fourteen parameters are booleans,
        // so a swapped pair still compiles and silently changes which flag each handler reads.
        return new TerminalActionAnalysisData(
                outcome.neitherSeventhNorEighth,
                kernelConfig.isPidLimitReached(),
                terminalFlags.odaNotPerformed(),
                terminalFlags.cdaFailed(),
                outcome.onlySeventh,
                kernelConfig.options.isSet(ByteInfo.Bit.SIXTH),
                kernelConfig.options.isSet(ByteInfo.Bit.SEVENTH),
                terminalFlags.firstFlags.isSet(ByteInfo.Bit.FIFTH),
                terminalFlags.onExceptionFile(),
                terminalFlags.secondFlags.isSet(ByteInfo.Bit.SIXTH),
                terminalFlags.firstFlags.isSet(ByteInfo.Bit.SEVENTH),
                kernelConfig.options.isSet(ByteInfo.Bit.THIRD),
                kernelConfig.options.isSet(ByteInfo.Bit.FOURTH),
                terminalFlags.firstFlags.isSet(ByteInfo.Bit.SIXTH)
        );
    }
}
