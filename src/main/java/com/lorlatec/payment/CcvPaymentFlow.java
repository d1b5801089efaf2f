/*
 * Runs the payment command on the stored-data path. Its parameter merges a fixed high bit with
 * flags read from the processing data's data storage, and processing starts by sending the stored
 * TLV. When no data storage exists, the stored flags count as 0 and a null TLV is sent, so the
 * flow still builds a request.
 */
package com.lorlatec.payment;

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag;
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.data.readdatarecord.DataStorage;
import com.lorlatec.apdu.Apdu;
import com.lorlatec.flow.StepContext;
import com.lorlatec.paymentdata.PaymentData;
import com.lorlatec.util.ByteUtils;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

public final class CcvPaymentFlow extends PaymentFlow {

    private final StepContext<PaymentData> context;
    private final int fixedFlags;
    private final int ccvFlags;

    public CcvPaymentFlow(@NotNull StepContext<PaymentData> context) {
        super(context);
        this.context = context;
        // Bit 7, value 128, is always set in the parameter.
        this.fixedFlags = 1 << 7;
        DataStorage dataStorage = context.getProcessingData().dataStorage;
        // Read once at construction, so later changes to the data storage do not affect the
        // parameter.
        this.ccvFlags = dataStorage != null ? ByteUtils.toUnsigned(dataStorage.flags) : 0;
    }

    @Override
    protected final void startProcessing() {
        DataStorage dataStorage = this.context.getProcessingData().dataStorage;
        this.sendRequest(dataStorage != null ? dataStorage.tlv : null);
    }

    @Override
    protected final int getParameter() {
        // With stored flags of 5, the parameter is 5 | 128 = 133.
        return this.ccvFlags | this.fixedFlags;
    }

    @Override
    @NotNull
    protected final Apdu createRequest() {
        // The command body is the command-template TLV followed by the additional data; P1 is the
        // parameter (the fixed bit with the stored flags).
        return session.commands().create(this.getParameter(),
                ArraysKt.plus((new Tlv(EmvTag.COMMAND_TEMPLATE.getTag(), this.getCommandTemplateData(), 0, 0, 12, null)).toByteArray(), this.getAdditionalData()));
    }
}
