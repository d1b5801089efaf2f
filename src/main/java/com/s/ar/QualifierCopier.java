/*
 * Gives each configuration/flags pair its own terminal transaction qualifiers. They are taken from
 * the configuration and stored on the flags with the CVM-required and online-cryptogram bits
 * cleared. Later steps set those bits again on the flags' qualifiers, so this step has to run
 * before them for its reset to hold. A static helper returns a cached process CPU time.
 */
package com.s.ar;

import android.os.Process;

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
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

public final class QualifierCopier implements FlowStep {
    @Override
    public void handle(FlowCallback callback, Object data) {
        FlowStep.DefaultImpls.handle(this, callback, (Pipeline)data);
    }

    @Override
    public void execute(@NotNull Pipeline pipe) {
        List indicators =((PreProcessingData ) pipe.data()).preProcessingIndicators;
        Iterator iterator = indicators.iterator();

        while (iterator.hasNext()) {
            Pair pair = (Pair)iterator.next();
            CombinationConfiguration config = (CombinationConfiguration) pair.getFirst();
            ProcessingFlags flags = (ProcessingFlags) pair.getSecond();
            TerminalTransactionQualifiers qualifiers = config.getTerminalTransactionQualifiers();
            // Without configured qualifiers the flags keep their current qualifiers. Later steps
            // skip their qualifier changes when those are null.
            if (qualifiers != null) {
                TerminalTransactionQualifiers copy = qualifiers.copy();

                copy.setCvmRequired(false);
                copy.setOnlineCryptogramRequired(false);
                flags.setQualifiers(copy);
            }
        }

        pipe.data();
        pipe.proceed();
    }

    public static int cachedTime;
    public static int callCount;

    // refreshes the cached CPU time only once every 5175144 calls
    public static int nextTime() {
        int count = callCount;

        // callCount starts at 0, so the first call reads the CPU time, and calls 1 to 5175143
        // return that cached int.
        int remainder = count % 5175144;
        callCount = count + 1;
        if (remainder != 0) {
            return cachedTime;
        } else {
            return cachedTime = (int) Process.getElapsedCpuTime();
        }
    }

}
