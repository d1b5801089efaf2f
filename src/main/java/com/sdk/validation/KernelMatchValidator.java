package com.sdk.validation;

import com.s.ds.HexUtilsKt;
import com.sdk.candidatedata.CandidateData;
import com.sdk.chain.ChainHandler;
import com.sdk.chain.FlowCallback;

import java.util.Arrays;

/**
 * Passes the entry on only when the kernel it requests is the combination's kernel: an
 * international kernel (first byte's top two bits 00) by its first byte, any other by all bytes.
 */
public final class KernelMatchValidator implements ChainHandler {
    @Override
    public final void process(FlowCallback completion, Object data) {
        CandidateData businessModel = (CandidateData) data;
        byte[] requested = HexUtilsKt.toHexByteArray(businessModel.requestedKernelId);
        byte[] configured = HexUtilsKt.toHexByteArray(businessModel.combination.getKernelId());
        boolean matches = requested.length > 0 && configured.length > 0 && ((requested[0] & 0xC0) == 0
                ? requested[0] == configured[0] : Arrays.equals(requested, configured));
        if (matches) {
            // The candidate carries the kernel the combination names (an international one: the first byte).
            businessModel.requestedKernelId = businessModel.combination.getKernelId();
            completion.proceed(businessModel);
        } else {
            completion.complete();
        }
    }
}
