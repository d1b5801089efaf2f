/*
 * Holds the outcome of a select APDU exchange as public mutable fields: an optional error plus the
 * parsed PPSE response content. A static initializer sets class-wide counters and constants once,
 * at class load.
 */
package com.sdk.apdu;

import com.talrolio.mpos.sdk.card.apdu.base.ApduResponse;
import com.talrolio.mpos.sdk.card.apdu.error.SelectApduError;
import org.jetbrains.annotations.Nullable;

public final class SelectResponse implements ApduResponse {
    private static final byte[] encodedBytes = null;
    private static final int flags;
    private static int cycleIndex;
    private static int cycleOffset;
    private static int stateIndex;
    private static int stateOffset;
    private static long key;
    private static char[] record;
    private static long version;

    /**
     * May be null, so callers must check it before reading the error.
     */
    @Nullable
    public SelectApduError error;

    public SelectPPSEResponseContent response;

    // Sets up the counters and decoding tables used by this class
    static {
        flags = 0;
        cycleOffset = 1;
        // Runs after flags and cycleOffset are assigned, so it sees those values; anything it
        // writes to the fields assigned below is overwritten.
        initialize();
        stateIndex = 0;
        stateOffset = 1;
        key = -7219178400128796702L;
        record = new char[]{};
        version = -8358843201708282121L;
    }
}
