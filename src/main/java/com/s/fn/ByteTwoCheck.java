/*
 * Passes only when the stored transaction type byte is exactly 2. The static nextValue helper does
 * not affect that check, and its counter and cached value are shared by all callers.
 */
package com.s.fn;

import com.zaldanix.validation.Check;

public final class ByteTwoCheck implements Check<Boolean> {
    private com.s.logging.SdkLogger logger = com.s.logging.SdkLogger.create("ContactlessReaderSdk::core", ByteTwoCheck.class.getSimpleName() , "3.0.4");
    private byte qtcTransactionType;
    public static int counter;
    public static int cachedTime;

    // re-reads the CPU time only once every 7628115 calls
    public static int nextValue() {
        int currentCounter = counter;
        counter++;
        // Counter 0 triggers a read, and the cached value is then returned until the counter
        // reaches 7628115. The long milliseconds from getElapsedCpuTime are cast to int, keeping
        // the low 32 bits.
        if (currentCounter % 7628115 != 0) {
            return cachedTime;
        } else {
            cachedTime = (int)android.os.Process.getElapsedCpuTime();
            return cachedTime;
        }
    }

    public ByteTwoCheck(byte value) {
        qtcTransactionType = value;
    }


    private Boolean checkTransactionType() {
        if (qtcTransactionType != 2) {
            return false;
        }
        return true;
    }

    @Override
    public final Object performAssessment() {
        return checkTransactionType();
    }
}
