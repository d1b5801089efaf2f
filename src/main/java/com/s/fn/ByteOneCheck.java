package com.s.fn;

import com.s.assessment.Assessment;

/**
 * Passes only when the byte equals 1.
 */
public final class ByteOneCheck implements Assessment {
    private com.s.logging.Logger logger = com.s.logging.Logger.create("ContactlessReaderSdk::core", ByteOneCheck.class.getSimpleName() , "3.0.4");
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
