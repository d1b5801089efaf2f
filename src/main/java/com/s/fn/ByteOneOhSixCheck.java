package com.s.fn;

import com.s.assessment.Assessment;

/**
 * Passes only when the byte equals 106.
 */
public final class ByteOneOhSixCheck implements Assessment {
    private com.s.logging.Logger logger = com.s.logging.Logger.create("ContactlessReaderSdk::core", ByteOneOhSixCheck.class.getSimpleName() , "3.0.4");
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
