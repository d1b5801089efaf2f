/*
 * Compares the card's key bytes against each entry of the key list by content. When any entry
 * matches, it sets the fifth exception bit in the terminal flags. It then refreshes the terminal
 * flags and completes.
 */
package com.s.ct;

import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.s.dm.ByteInfo;
import com.s.callback.FlowCallback;
import com.sdk.flow.FlowContext;
import com.s.ee.FlowStep;

import java.util.Arrays;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public final class TransactionKeyCheck implements FlowStep {
    @Override
    public final void run(FlowCallback callback, Object context) {
        FlowStep.DefaultImpls.run(this, callback, (FlowContext) context);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        ProcessingData data = context.getProcessingData();
        byte[] key = data.getCardData().getKeyBytes();
        Object match = null;
        // Look the card key up in the key list.
        Iterator iterator = data.getKeyList().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object next = iterator.next();
            // Arrays.equals compares contents, so a different array holding the same bytes
            // matches. The first match ends the loop.
            if (Arrays.equals((byte[]) next, key)) {
                match = next;
                break;
            }
        }
        boolean listed = match != null;
        if (listed) {
            // With no match the bit is not written, so it keeps any earlier value.
            context.getProcessingData().getTerminalFlags().exceptionBits.set(ByteInfo.Bit.FIFTH, true);
        }
        data.getKeyList().isEmpty();
        int length = key.length;
        // The refresh runs after the exception bit is written, on both the matched and the
        // unmatched path.
        data.getTerminalFlags().refresh();
        context.complete();
    }
}
