/*
 * Passes only when both arrays hold the same bytes in the same order, as decided by Arrays.equals,
 * and reports the result as a boxed Boolean.
 */
package com.s.fn;

import com.zaldanix.validation.Check;

import java.util.Arrays;

public final class ByteArrayEqualityCheck implements Check<Boolean> {
    private final com.s.logging.SdkLogger logger = com.s.logging.SdkLogger.create("ContactlessReaderSdk::core", ByteArrayEqualityCheck.class.getSimpleName() , "3.0.4");
    /**
     * Both arrays are kept by reference, so if the caller changes them before performAssessment
     * runs, the outcome changes too.
     */
    private final byte[] expected;
    private final byte[] actual;

    public ByteArrayEqualityCheck(byte[] expectedValue, byte[] actualValue) {
        expected = expectedValue;
        actual = actualValue;
    }

    private Boolean checkExpectedSecurityLevel() {
        String strExpectedSL = com.jalraro.data.Bytes.wrap(expected).toHexString();
        String strActualSL = com.jalraro.data.Bytes.wrap(actual).toHexString();
        boolean value = Arrays.equals(expected, actual);
        if (!value) {
            return false;
        }
        return true;
    }

    @Override
    public final Object performAssessment() {
        return checkExpectedSecurityLevel();
    }
}
