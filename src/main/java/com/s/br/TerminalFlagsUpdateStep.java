/*
 * Marks the terminal flags in the processing data as modified. It then sets their eighth bit from
 * the transaction data's flag and proceeds to the next step.
 */
package com.s.br;

import com.s.provider.UptimeTimestamp;
import com.s.dm.ByteInfo;
import com.s.flags.TerminalFlags;
import com.s.ee.ProcessingContext;
import com.s.ee.ProcessingStep;
import com.s.l.FlowCallback;

import org.jetbrains.annotations.NotNull;

public final class TerminalFlagsUpdateStep implements ProcessingStep {

  @Override public final void execute(FlowCallback cb, Object param) {
    ProcessingStep.DefaultImpls.execute(this, cb, (ProcessingContext) param);
  }

  @Override public final void process(@NotNull ProcessingContext c) {

    TerminalFlags flags = c.getProcessingData().getTerminalFlags();
    flags.setModified(true);

    // The context data must be the UptimeTimestamp built by GpoDataProvider, which pairs the GPO
    // response with the transaction data.
    UptimeTimestamp gpoData = (UptimeTimestamp) c.getData();

    boolean isTip = 
        gpoData.transactionData.isFlagged();
    // The bit is written whether the flag is true or false, so a false flag also clears a bit that
    // was set earlier.
    flags.bits.set(
        ByteInfo.Bit.EIGHTH,
        isTip);

    c.proceed();
  }
}
