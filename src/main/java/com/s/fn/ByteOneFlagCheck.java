package com.s.fn;

import com.s.assessment.Assessment;

/**
 * Passes only when the status byte equals 1.
 */
public final class ByteOneFlagCheck implements Assessment {
    private com.s.logging.Logger logger = com.s.logging.Logger.create("ContactlessReaderSdk::core", ByteOneFlagCheck.class.getSimpleName() , "3.0.4");
    private byte status;

    public ByteOneFlagCheck(byte value) {
        status = value;
    }

    private Boolean checkStatus() {
        if (status != 1) {
            return false;
        }
        return true;
    }

    @Override
    public final Object performAssessment() {
        return checkStatus();
    }
}
