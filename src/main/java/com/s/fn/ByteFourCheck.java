/*
 * Passes only when the stored byte is exactly 0x04, and reports the result from performAssessment
 * as a boxed Boolean. Any other value, negative bytes included, fails.
 */
package com.s.fn;

import com.zaldanix.validation.Check;

public final class ByteFourCheck implements Check<Boolean> {
    private final com.s.logging.SdkLogger logger = com.s.logging.SdkLogger.create("ContactlessReaderSdk::core", ByteFourCheck.class.getSimpleName() , "3.0.4");
    private final byte payOrder;

    public ByteFourCheck(byte value) {
        payOrder = value;
    }

    private Boolean checkRefundPayOrder() {
        if(payOrder != 0x04)
            return false;
        return true;
    }

    @Override
    public final Object performAssessment() {
        return checkRefundPayOrder();
    }
}
