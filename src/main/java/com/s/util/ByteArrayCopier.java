/*
 * Copies a range of a byte array and never lets a bad range escape as an exception. copyRange
 * works out a fallback length of max(toIndex - fromIndex, 0), and copyRangeOrDefault tries
 * Kotlin's copyOfRange. If that throws, as it does for indices outside the array or a start after
 * the end, the result is a zero-filled array of the fallback length.
 */
package com.s.util;

import com.s.registry.ListenerRegistry;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;

public final class ByteArrayCopier {

    private static byte[] copyRangeOrDefault(byte[] originArr, int originFromIndex, int originToIndex, int defaultAmount) {
        Object info;
        byte[] bArray;
        try {
            Result.Companion companion = Result.Companion;
            info = ArraysKt.copyOfRange(originArr, originFromIndex, originToIndex);
        } catch (Throwable error) {
            Result.Companion companion2 = Result.Companion;
            // The failure object is not a byte array, so the instanceof check below picks the
            // fallback.
            info = ResultKt.createFailure(error);
        }
        if (!(info instanceof byte[])) {
            ListenerRegistry.Tag2 tag2 = ListenerRegistry.DEFAULT_TAG;
            bArray = new byte[defaultAmount];
        } else {
            bArray = (byte[]) info;
        }
        return bArray;
    }

    @NotNull
    public final byte[] copyRange(@NotNull byte[] bytes, int fromIndex, int toIndex) {
        // For example, asking for 2..10 of a 4-byte array gives 8 zero bytes, and 5..3 gives an
        // empty array.
        return copyRangeOrDefault(bytes, fromIndex, toIndex, RangesKt.coerceAtLeast(toIndex - fromIndex, 0));
    }

}
