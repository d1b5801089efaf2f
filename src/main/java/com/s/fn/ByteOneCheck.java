/*
 * Passes only when the stored transaction type byte is exactly 1, and reports the result from
 * performAssessment as a boxed Boolean. Every other value fails.
 */
package com.s.fn;

import com.zaldanix.validation.Check;

public final class ByteOneCheck implements Check<Boolean> {
    private com.s.logging.SdkLogger logger = com.s.logging.SdkLogger.create("ContactlessReaderSdk::core", ByteOneCheck.class.getSimpleName() , "3.0.4");
    private byte qtcTransactionType;

    public ByteOneCheck(byte value) {
        qtcTransactionType = value;
    }

    private Boolean checkTransactionType() {
        if (qtcTransactionType != 1) {
            return false;
        }
        return true;
    }

    @Override
    public final Object performAssessment() {
        return checkTransactionType();
    }
}
