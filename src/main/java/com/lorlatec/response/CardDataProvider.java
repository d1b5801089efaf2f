package com.lorlatec.response;

import com.s.ee.Provider2;
import com.s.flow.FlowContext;
import com.sdk.processing.ProcessingTlvData;

import org.jetbrains.annotations.NotNull;

/**
 * The card data of the transaction (the TLVs the card returned) for the card-data checks.
 */
public final class CardDataProvider implements Provider2<ProcessingTlvData> {
    @Override
    public Object provide(@NotNull FlowContext context) {
        return new ProcessingTlvData(context.getProcessingData(), context.getProcessingData().cardTlvs);
    }
}
