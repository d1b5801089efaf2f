/*
 * Flow step guarding the TransactionRecord's auxiliary TLV: the flow proceeds only when that TLV
 * exists and its content is non-null.
 */
package com.s.bf;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.lorlatec.chain.FlowCallback;
import com.lorlatec.engine.FlowContext;
import com.s.ee.FlowStep;
import com.sdk.record.TransactionRecord;

import org.jetbrains.annotations.NotNull;

/**
 * Aborts the flow when the record's TLV is missing or has no content.
 */
public final class TlvContentCheck implements FlowStep {
    @Override
    public final void handle(FlowCallback callback, Object o) {
        FlowStep.DefaultImpls.handle(this, callback, (FlowContext) o);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        Tlv tlv = ((TransactionRecord) context.getData()).auxiliary;

        // Checking tlv for null first makes a missing TLV abort instead of throwing; a TLV whose
        // getContent returns null aborts the same way.
        if ((null != tlv ? tlv.getContent() : null) != null) {
            context.proceed();
        } else {
            context.abort();
        }
    }
}
