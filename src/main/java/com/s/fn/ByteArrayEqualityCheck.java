package com.s.fn;

import com.s.assessment.Assessment;

import java.util.Arrays;

/**
 * Passes when both arrays hold the same bytes, using Arrays.equals, so two nulls count as equal.
 */
public final class ByteArrayEqualityCheck implements Assessment {
    private final com.s.logging.Logger logger = com.s.logging.Logger.create("ContactlessReaderSdk::core", ByteArrayEqualityCheck.class.getSimpleName() , "3.0.4");
    private final byte[] expected;
    private final byte[] actual;

    public ByteArrayEqualityCheck(byte[] expectedValue, byte[] actualValue) {
        expected = expectedValue;
        actual = actualValue;
    }

    private Boolean checkExpectedSecurityLevel() {
        String strExpectedSL = com.s.util.ByteData.wrap(expected).toHex();
        String strActualSL = com.s.util.ByteData.wrap(actual).toHex();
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
