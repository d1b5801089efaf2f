/*
 * Supplies a PdolUpdateData built from the session's record data and a PdolUpdate that wraps the
 * session TLV store converted to a TLV list.
 */
package com.s.pdol;

import com.talrolio.mpos.sdk.data.external.readdatarecord.PdolUpdate;
import com.s.flow.FlowContext;
import com.s.ee.Provider2;

public final  class PdolUpdateProvider implements Provider2 {
    /**
     * @param who {@link com.s.flow.FlowContext}型の変数を受け取る
     */
    @Override
    public final Object provide(final FlowContext who) {
        return new PdolUpdateData(
            who.session().recordData(), 
            new PdolUpdate(who.session().tlvStore().toTlvList())
        );
    }
}
