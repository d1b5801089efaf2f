/*
 * Gates the chain on two card tags. It completes when both the application effective date and the
 * card application version number are found with content, and cancels otherwise. It also keeps a
 * static uid cache refreshed on a call-count interval.
 */
package com.s.ct;

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.s.callback.FlowCallback;
import com.sdk.flow.FlowContext;
import com.s.ee.FlowStep;
import com.sdk.restrictiondata.RestrictionState;

import org.jetbrains.annotations.NotNull;

public final class TagPresenceCheck implements FlowStep {
    @Override
    public final void run(FlowCallback callback, Object context) {
        FlowStep.DefaultImpls.run(this, callback, (FlowContext) context);
    }

    @Override
    public final void execute(@NotNull FlowContext context) {
        // Both lookups run before the test, so each tag is searched on every call.
        boolean hasEffectiveDate = hasContent(EmvTag.APPLICATION_EFFECTIVE_DATE, context);
        boolean hasVersionNumber = hasContent(EmvTag.APPLICATION_VERSION_NUMBER_CARD, context);
        if (hasEffectiveDate && hasVersionNumber) {
            context.complete();
        } else {
            context.cancel();
        }
    }

    private static boolean hasContent(EmvTag tag, FlowContext<RestrictionState> context) {
        ProcessingData processingData = context.getProcessingData();
        Tlv tlv = processingData.findTlv(tag.getTag());
        // A tag missing from the processing data and a tag found with null content both give
        // false.
        return (tlv != null ? tlv.getContent() : null) != null;
    }

    public static int cachedUid = 0;
    public static int uidCallCount = 0;

    // Refreshes the cached uid only once every 6424577 calls.
    public static int getUid() {
        int counter = uidCallCount++;
        int remainder = counter % 6424577;
        // The first call, with counter 0, fetches the uid; calls 1 through 6424576 return the
        // cached copy.
        if (remainder != 0) return cachedUid;
        cachedUid = android.os.Process.myUid();
        return cachedUid;
    }
}
