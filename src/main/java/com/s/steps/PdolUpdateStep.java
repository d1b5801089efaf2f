package com.s.steps;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.data.readdatarecord.DataStorage;
import com.s.callback.FlowCallback;
import com.s.flow.FlowContext;
import com.s.ee.FlowStep;
import com.s.eb.DataObjectList;
import com.s.eb.TlvEntry;

import org.jetbrains.annotations.NotNull;

public final  class PdolUpdateStep implements FlowStep {
    @Override
    public final void invoke(final FlowCallback callback, final Object context) {
        FlowStep.DefaultImpls.invoke(this, callback, (FlowContext) context);
    }

    @Override
    public final void process(@NotNull final FlowContext context) {
        // With no data storage the copy is skipped, but the flow still advances.
        final DataStorage dataStorage = context.session().dataStorage;
        if (dataStorage != null) {
            final DataObjectList tlvStore = context.session().tlvStore();
            // Copies exported values only onto tags that already exist in the TLV store; exported
            // tags with no matching entry are ignored rather than added.
            for (final Tlv tlv : dataStorage.c.export$mpos_sdk_card_reader_offlineRegularRelease()) {
                final TlvEntry entry = tlvStore.findByTag(tlv.getTag());
                if (entry == null) {
                    continue;
                }
                entry.setValue(tlv.getContent());
            }
            // Called after the copy loop finishes, once per step, and only when data storage is
            // present.
            dataStorage.c.updatedTags$mpos_sdk_card_reader_offlineRegularRelease();
        }
        context.proceed();
    }
}
