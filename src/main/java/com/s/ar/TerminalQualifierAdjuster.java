/*
 * Turns the flags raised by earlier checks into changes on each pair's terminal transaction
 * qualifiers. A floor-limit or fallback flag, and likewise a card-present flag, requires online
 * PIN when the reader is offline-only and an online cryptogram otherwise. A signature flag sets
 * CVM required. Pairs whose flags carry no qualifiers are left unchanged, and the step then
 * proceeds.
 */
package com.s.ar;

import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers;
import com.talrolio.mpos.sdk.transaction.processing.PreProcessingData;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingFlags;
import com.sdk.callback.FlowCallback;
import com.s.ee.FlowStep;
import com.sdk.flow.Pipeline;

import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class TerminalQualifierAdjuster implements FlowStep {
    @Override
    public final void handle(FlowCallback callback, Object data) {
        FlowStep.DefaultImpls.handle(this, callback, (Pipeline)data);
    }

    @Override
    public final void execute(@NotNull Pipeline pipe) {

        List indicators = ((PreProcessingData)pipe.data()).preProcessingIndicators;
        Iterator iterator = indicators.iterator();

        while (iterator.hasNext()) {
            Pair pair = (Pair) iterator.next();
            // These qualifiers are the object held by the flags, so each setter below changes the
            // flags' own qualifiers in place.
            TerminalTransactionQualifiers qualifiers = ((ProcessingFlags) pair.getSecond()).getQualifiers();

            ProcessingFlags flags;
            if (qualifiers != null) {
                flags = (ProcessingFlags) pair.getSecond();
                // For example, a pair with floorLimitExceeded on an offline-only reader gets
                // online PIN, while the same pair on a reader that can go online gets an online
                // cryptogram instead.
                if (flags.isFloorLimitExceeded() || flags.isFallback()) {
                    if (qualifiers.isReaderOfflineOnly()) {
                        flags.setOnlinePin(true);
                    } else {
                        qualifiers.setOnlineCryptogramRequired(true);
                    }
                }
            }

            if (qualifiers != null) {
                flags = (ProcessingFlags) pair.getSecond();
                if (flags.isCardPresent()) {
                    if (qualifiers.isReaderOfflineOnly()) {
                        flags.setOnlinePin(true);
                    } else {
                        qualifiers.setOnlineCryptogramRequired(true);
                    }
                }
            }

            if (qualifiers != null) {
                flags = (ProcessingFlags) pair.getSecond();
                if (flags.isSignatureRequired()) {
                    qualifiers.setCvmRequired(true);
                }
            }
        }

        pipe.data();

        pipe.proceed();
    }
}
