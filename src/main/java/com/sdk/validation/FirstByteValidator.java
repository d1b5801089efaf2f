/*
 * Checks the directory entry's kernel identifier and settles the bytes whose hex string goes into
 * requestedKernelId. It falls back to the combination's kernel id or to a default kernel for the
 * AID. An empty result ends the chain with complete(), so no candidate is added; otherwise the
 * model goes on to the next handler.
 */
package com.sdk.validation;

import com.sdk.candidatedata.CandidateData;
import com.sdk.chain.ChainHandler;
import com.sdk.chain.FlowCallback;
import com.s.ds.ByteCodec;
import com.s.ds.HexUtilsKt;

import kotlin.collections.ArraysKt;

public final class FirstByteValidator implements ChainHandler {
    private final int exactLength = 2;
    /**
     * 0x80 is the top bit of a byte; flagMaskInverse is 0x7F, its low seven bits.
     */
    private final byte flagMask = -128;
    private final byte flagMaskInverse = (byte) ~-128;
    private final int maxLength = 8;
    private final int minLength = 3;
    private byte firstByteMarker = 0;

    @Override
    public final void process(FlowCallback completion, Object data) {
        CandidateData businessModel = (CandidateData) data;

        byte[] firstByteArray = businessModel.directoryEntry.getKernelIdentifier().getContent();
        if (firstByteArray == null)
            firstByteArray = new byte[0];
        Byte head = ArraysKt.firstOrNull(firstByteArray);
        byte firstByte = (head != null ? head : 0);

        if (businessModel.directoryEntry.getKernelIdentifier().getContent() == null
                && businessModel.combination.getKernelId().length() > 0) {
            // No kernel identifier in the directory entry: take the one configured for the combination.
            String kernelId = businessModel.combination.getKernelId();
            businessModel.combination.getApplicationIdentifier();
            firstByteArray = HexUtilsKt.toHexByteArray(kernelId);
        } else if (firstByteArray.length == 0 || firstByteArray.length == this.exactLength
                || firstByteArray.length > this.maxLength || ArraysKt.first(firstByteArray) == this.firstByteMarker) {
            // This branch covers a length of 0, exactly 2 or over 8, or a first byte of 0. An
            // entry with no content and an empty configured kernel id also lands here.
            firstByteArray = DefaultKernels.INSTANCE.forAid(businessModel.combination.getApplicationIdentifier()).kernelIdentifier;
        } else if (!isFlagged(firstByte)) {
            String aid = businessModel.aid();
            if ((byte) (ArraysKt.first(firstByteArray) & this.flagMaskInverse) == this.firstByteMarker) {
                firstByteArray = DefaultKernels.INSTANCE.forAid(aid).kernelIdentifier;
            }
        } else if (isFlagged(firstByte)) {
            // With the top bit set, the array is kept only if it has at least 3 bytes and its low
            // seven bits are not zero. For example, 81 01 02 is kept, while 80 01 02 or a single
            // 81 become empty.
            byte[] kept = (byte) (ArraysKt.first(firstByteArray) & this.flagMaskInverse) == this.firstByteMarker
                    ? new byte[0] : firstByteArray;
            if (firstByteArray.length >= this.minLength) {
                firstByteArray = kept;
            } else {
                firstByteArray = new byte[0];
            }
        } else {
            firstByteArray = new byte[0];
        }
        if (firstByteArray.length == 0) {
            completion.complete();
            return;
        }
        businessModel.requestedKernelId = ByteCodec.toHexString(firstByteArray);
        completion.proceed(businessModel);
    }

    private final boolean isFlagged(byte value) {
        byte mask = this.flagMask;
        return (byte) (value & mask) == mask;
    }
}
