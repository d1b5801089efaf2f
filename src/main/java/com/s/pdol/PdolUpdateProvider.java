package com.s.pdol;

import com.talrolio.mpos.sdk.data.external.readdatarecord.PdolUpdate;
import com.s.flow.FlowContext;
import com.s.ee.Provider2;

/**
 * Pairs the session record data with a PDOL update built from the current TLV store contents.
 */
public final  class PdolUpdateProvider implements Provider2 {
    /**
     * @param context the flow's {@link com.s.flow.FlowContext}
     */
    @Override
    public final Object provide(final FlowContext context) {
        return new PdolUpdateData(
            context.session().recordData(), 
            new PdolUpdate(context.session().tlvStore().toTlvList())
        );
    }
}
