/*
 * Supplies the SelectionModel business object for the candidate-building child flow, built from
 * the transaction state's pre-processing indicators.
 */
package com.sdk.combinations;

import com.talrolio.mpos.sdk.transaction.processing.PreProcessingData;
import com.sdk.flow.FlowContext;
import com.s.ee.Provider2;
import com.sdk.selectionmodel.SelectionModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ProcessingSourceProvider implements Provider2 {
    @Override
    public final Object provide(FlowContext context) {
        PreProcessingData indicators = context.transactionState().preProcessing;
        List indicatorList;
        // A missing PreProcessingData and a null indicator list both become an empty list, so the
        // model is never given null indicators.
        if (indicators == null || (indicatorList = indicators.preProcessingIndicators) == null) {
            indicatorList = CollectionsKt.emptyList();
        }
        return new SelectionModel(indicatorList, (byte) 0);
    }
}
