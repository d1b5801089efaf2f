/*
 * Passes only when the stored byte is -68, the signed form of 0xBC. The static nextTime helper
 * does not affect that check; its counter and cached uptime are shared by every caller.
 */
package com.s.fn;

import android.os.SystemClock;
import com.zaldanix.validation.Check;

public final class ByteNeg68Check implements Check<Boolean> {
    private com.s.logging.SdkLogger logger = com.s.logging.SdkLogger.create("ContactlessReaderSdk::core", ByteNeg68Check.class.getSimpleName() , "3.0.4");
    private byte qtcTransactionType;
    public static int callCounter;
    public static int lastTime;

    public ByteNeg68Check(byte value) {
        qtcTransactionType = value;
    }

    // re-reads the uptime only once every 6389617 calls
    public static int nextTime() {
        int count = callCounter;
        // The first call (count 0) reads the uptime, and calls 1 to 6389616 return that cached
        // value. Uptime milliseconds are cast to int, keeping only the low 32 bits.
        int remainder = count % 6389617;
        callCounter = count + 1;
        if (remainder != 0) {
            return lastTime;
        }
        lastTime = (int)SystemClock.uptimeMillis();
        return lastTime;
    }

    private Boolean checkTransactionType() {
        if (qtcTransactionType != -68) {
            return false;
        }
        return true;
    }

    @Override
    public final Object performAssessment() {
        return checkTransactionType();
    }
}
