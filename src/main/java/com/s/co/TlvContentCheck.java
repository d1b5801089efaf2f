package com.s.co;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.s.callback.FlowCallback;
import com.sdk.features.TransactionConfiguration;
import com.sdk.flow.FlowContext;
import com.s.ee.FlowStep;

import java.util.Arrays;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class TlvContentCheck implements FlowStep {

    private final byte expectedValue = 0x02;

    @Override
    public void run(FlowCallback callback, Object target) {
        FlowStep.DefaultImpls.run(this, callback, (FlowContext) target);
    }

    @Override
    public void execute(final @NotNull FlowContext context) {
        final ProcessingData processingData = context.processingData();
        final Tlv cardHolderVerificationMethodTag = processingData.x();
        final TransactionConfiguration transactionConfiguration = processingData.A();

        if (cardHolderVerificationMethodTag != null) {
            cardHolderVerificationMethodTag.getContent();
        }

        if (cardHolderVerificationMethodTag != null) {
            final byte[] content = cardHolderVerificationMethodTag.getContent();
            if (content != null
                    && Arrays.equals(content, new byte[]{this.expectedValue})
                    && transactionConfiguration != null
                    && transactionConfiguration.tlvCheckEnabled
                    ) {
                context.proceed();
                return;
            }
        }

        final ProcessingData.c_2 delegate = processingData.O;
        final KProperty property = ProcessingData.Z[20];
        delegate.a = null;
        delegate.b = true;
        context.stop();
    }
}
