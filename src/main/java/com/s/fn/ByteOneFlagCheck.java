/*
 * Passes only when the stored status byte is exactly 1, and reports the result from
 * performAssessment as a boxed Boolean. Every other value fails.
 */
package com.s.fn;

import com.zaldanix.validation.Check;

public final class ByteOneFlagCheck implements Check<Boolean> {
    private com.s.logging.SdkLogger logger = com.s.logging.SdkLogger.create("ContactlessReaderSdk::core", ByteOneFlagCheck.class.getSimpleName() , "3.0.4");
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
