/*
 * Passes only when the stored byte is exactly 106, and reports the result from performAssessment
 * as a boxed Boolean. Every other value fails.
 */
package com.s.fn;

import com.zaldanix.validation.Check;

public final class ByteOneOhSixCheck implements Check<Boolean> {
    private com.s.logging.SdkLogger logger = com.s.logging.SdkLogger.create("ContactlessReaderSdk::core", ByteOneOhSixCheck.class.getSimpleName() , "3.0.4");
    private byte panSeqNo;

    public ByteOneOhSixCheck(byte value) {
        panSeqNo = value;
    }

    private Boolean checkPanSeqNo() {
        if (panSeqNo != 106) {
            return false;
        }
        return true;
    }

    @Override
    public final Object performAssessment() {
        return checkPanSeqNo();
    }
}
