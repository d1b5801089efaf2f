/*
 * Passes only when the byte given to the constructor is exactly 5, and reports the result from
 * performAssessment as a boxed Boolean. Any other value, negative bytes included, fails.
 */
package com.s.fn;

import com.zaldanix.validation.Check;

public final class ByteFiveCheck implements Check<Boolean> {
    private com.s.logging.SdkLogger logger = com.s.logging.SdkLogger.create("ContactlessReaderSdk::core", ByteFiveCheck.class.getSimpleName() , "3.0.4");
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
