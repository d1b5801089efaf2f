/*
 * Builds the get-processing-options request for the branch that runs when stored data with TLV
 * content exists. The constructor reads the stored flags once. startProcessing hands the stored
 * TLV to the base class. createRequest sends the combined flags as the parameter and a body built
 * from the command-template TLV and the extended data.
 */
package com.lorlatec.payment;

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.data.readdatarecord.DataStorage;
import com.elvevo.session.TransactionContext;
import com.lorlatec.flow.StepContext;
import com.s.ds.HexUtilsKt;
import com.s.s.GpoResponse;
import com.sdk.processing.ProcessingStep;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

public final class CcvPaymentFlow extends ProcessingStep {

    private final StepContext<TransactionContext> context;
    private final int fixedFlags;
    private final int ccvFlags;

    public CcvPaymentFlow(@NotNull StepContext<TransactionContext> context) {
        super(context);
        this.context = context;
        // Bit 7 (value 128) is always present in the flags this step sends.
        this.fixedFlags = 1 << 7;
        DataStorage dataStorage = context.getProcessingData().dataStorage;
        // The stored flags are read once, when the step is built. With no storage they contribute
        // 0, so only the fixed bit remains.
        this.ccvFlags = dataStorage != null ? HexUtilsKt.toUnsigned(dataStorage.flags) : 0;
    }

    @Override
    protected final void startProcessing() {
        DataStorage dataStorage = this.context.getProcessingData().dataStorage;
        // When no storage exists, null is passed on instead of a TLV.
        this.continueProcessing(dataStorage != null ? dataStorage.tlv : null);
    }

    @Override
    protected final int transactionFlags() {
        // For example, stored flags 0x05 give 0x85 (133). Stored flags that already have bit 7 set
        // come out unchanged.
        return this.ccvFlags | this.fixedFlags;
    }

    @Override
    @NotNull
    protected final GpoResponse createRequest() {
        // The command body is the command-template TLV followed by the additional data; P1 is the
        // parameter (the fixed bit with the stored flags).
        return context.reader().getDataProcessingOptions(this.transactionFlags(),
                ArraysKt.plus((new Tlv(EmvTag.COMMAND_TEMPLATE.getTag(), this.processingDataBytes(), 0, 0, 12, null)).toByteArray(), this.extendedDataBytes()));
    }
}
