/*
 * Supplies a QualifierSet built from four processing-data values, passed by position in the order
 * v, n, o, p.
 */
package com.gardatia.qualifiers;

import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.lorlatec.engine.FlowContext;
import com.s.ee.Provider2;

public final class QualifiersProvider implements Provider2 {
    @Override
    public final Object provide(FlowContext context) {
        ProcessingData data = context.getProcessingData();

        return new QualifierSet(
                data.v(),
                data.n(),
                data.o(),
                data.p()
        );
    }
}
