/*
 * Passes when the first two bytes from DateUtils.getCurrentDateBcd are not above the stored pair
 * read in crossed order, byte 1 then byte 0. Any exception while reading the date or indexing
 * either array makes the check fail.
 */
package com.s.fn;

import com.zaldanix.validation.Check;

public final class ArrayOrderCheck implements Check<Boolean> {
    private com.s.logging.SdkLogger logger = com.s.logging.SdkLogger.create("ContactlessReaderSdk::core", ArrayOrderCheck.class.getSimpleName() , "3.0.4");
    private byte[] secondMinByteArray;

    public ArrayOrderCheck(byte[] value) {
        secondMinByteArray = value;
    }

    // compares the current date bytes against the given bytes with their two positions crossed
    private boolean requiresSorting(byte[] secondMinByteArray) throws Exception {
        boolean rc = false;

        byte[] currentArray = com.s.eu.DateUtils.getCurrentDateBcd();
        String strCurrentArray = com.jalraro.data.Bytes.wrap(currentArray).toHexString();
        String strSecondMinArray = com.jalraro.data.Bytes.wrap(secondMinByteArray).toHexString();
        // Bytes are signed, so values from 0x80 up compare as negative. Example: current 24 05
        // against stored 06 24 gives equal first bytes (0x24), then 0x05 is not above 0x06, so no
        // sorting is needed and the check passes.
        if (currentArray[0] > secondMinByteArray[1]) {
            rc = true;
            return rc;
        }
        if (currentArray[0] == secondMinByteArray[1]) {
            if (currentArray[1] > secondMinByteArray[0]) {
                rc = true;
                return rc;
            }
        }
        return rc;
    }

    private Boolean checkTag82Order() {
        try {
            boolean result = requiresSorting(secondMinByteArray);
            if (result)
                return false;
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public final Object performAssessment() {
        return checkTag82Order();
    }
}
