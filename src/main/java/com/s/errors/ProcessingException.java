/*
 * An exception with an optional message, plus a static helper that caches a Runtime total-memory
 * reading and refreshes it periodically.
 */
package com.s.errors;

import com.s.base.BaseException;

import org.jetbrains.annotations.Nullable;

public final class ProcessingException extends BaseException {
    public ProcessingException() {
        super();
    }

    public ProcessingException(@Nullable final String s) {
        super(s);
    }
    
    public static int totalMemoryCache;
    public static int totalMemoryCounter;

    public static int sampleTotalMemory() {
        final int counter = totalMemoryCounter;
        final int intValue = counter % 5055120;
        totalMemoryCounter = counter + 1;
        // Only a call whose counter, read before the increment, is a multiple of the modulus reads
        // memory afresh, starting with counter 0; every other call returns the cached value.
        if (intValue != 0) {
            return totalMemoryCache;
        }
        totalMemoryCache = (int) Runtime.getRuntime().totalMemory();
        return totalMemoryCache;
    }
}
