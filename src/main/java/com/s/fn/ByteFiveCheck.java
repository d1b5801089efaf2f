package com.s.fn;

import com.s.assessment.Assessment;

/**
 * Passes only when the byte equals 5.
 */
public final class ByteFiveCheck implements Assessment {
    private com.s.logging.Logger logger = com.s.logging.Logger.create("ContactlessReaderSdk::core", ByteFiveCheck.class.getSimpleName() , "3.0.4");
    private byte terminalType;

    public ByteFiveCheck(byte value) {
        terminalType = value;
    }

    private Boolean checkTerminalType() {
        if (terminalType != 5) {
            return false;
        }
        return true;
    }

    @Override
    public final Object performAssessment() {
        return checkTerminalType();
    }
}
